/*
 * Carries one wallet row: a display name, wallet name, balance, remaining time and prefix, all
 * kept as strings, and an optional link to a BalanceStatus. WalletDao fills it from the WALLET
 * table, and Gson reads the id from the database_id key. The Parcelable code lets a wallet travel
 * between Android components. The parcel holds the seven fields in constructor order, so
 * writeToParcel and CREATOR must change together.
 */
package ph.com.calmebex.oneapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table WALLET.
 */
public class Wallet implements Parcelable {

    @SerializedName("database_id")
    private Long id;
    private String displayName;
    private String walletName;
    private String balance;
    private String timeRemaining;
    private String prefix;
    private Long balanceStatusId;

    public static final Parcelable.Creator<Wallet> CREATOR = new Parcelable.Creator<Wallet>() {
        @Override
        public Wallet createFromParcel(Parcel in) {
            // Long is a boot class, so its loader is enough for readValue to restore the two Long
            // fields; writeValue keeps their nulls, which writeLong could not take.
            ClassLoader loader = Long.class.getClassLoader();
            // Reads back in exactly the order writeToParcel wrote: id, the five strings, then
            // balanceStatusId.
            return new Wallet((Long) in.readValue(loader), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), (Long) in.readValue(loader));
        }

        @Override
        public Wallet[] newArray(int size) {
            return new Wallet[size];
        }
    };

    public Wallet() {
    }

    public Wallet(Long id, String displayName, String walletName, String balance, String timeRemaining, String prefix, Long balanceStatusId) {
        this.id = id;
        this.displayName = displayName;
        this.walletName = walletName;
        this.balance = balance;
        this.timeRemaining = timeRemaining;
        this.prefix = prefix;
        this.balanceStatusId = balanceStatusId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getWalletName() {
        return walletName;
    }

    public void setWalletName(String walletName) {
        this.walletName = walletName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(String timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public Long getBalanceStatusId() {
        return balanceStatusId;
    }

    public void setBalanceStatusId(Long balanceStatusId) {
        this.balanceStatusId = balanceStatusId;
    }

    /** Sets the relationship key from the given balance status. */
    public void setBalanceStatus(BalanceStatus balanceStatus) {
        // Keeps only the related object's id, or null when no status is given, so the link is what
        // WalletDao stores; the BalanceStatus object itself is not held.
        this.balanceStatusId = balanceStatus == null ? null : balanceStatus.getId();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(displayName);
        dest.writeString(walletName);
        dest.writeString(balance);
        dest.writeString(timeRemaining);
        dest.writeString(prefix);
        dest.writeValue(balanceStatusId);
    }

}
