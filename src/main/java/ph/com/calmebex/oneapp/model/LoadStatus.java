/*
 * Holds one row of the LOAD_STATUS table: an amount and an expiration kept as text, plus a numeric
 * balance status id. LoadStatusDao reads and writes these four fields by column position, and Gson
 * fills them from JSON.
 */
package ph.com.calmebex.oneapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table LOAD_STATUS.
 */
public class LoadStatus {

    /**
     * Gson reads and writes this field under the JSON key "database_id". It is also the SQLite row
     * key and stays null until LoadStatusDao inserts the row.
     */
    @SerializedName("database_id")
    private Long id;
    private String amount;
    private String expiration;
    private Long balanceStatusId;

    public LoadStatus() {
    }

    public LoadStatus(Long id, String amount, String expiration, Long balanceStatusId) {
        this.id = id;
        this.amount = amount;
        this.expiration = expiration;
        this.balanceStatusId = balanceStatusId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public Long getBalanceStatusId() {
        return balanceStatusId;
    }

    public void setBalanceStatusId(Long balanceStatusId) {
        this.balanceStatusId = balanceStatusId;
    }

}
