/*
 * Holds one promo spiel row: the avail text plus three optional Long links, to a promo, a home
 * screen and a packages collection. PromoSpielDao fills it through the five-argument constructor
 * or the setters. Gson reads and writes the id under the key database_id, so the JSON and the _id
 * column use the same value.
 */
package ph.com.calmebex.oneapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table PROMO_SPIEL.
 */
public class PromoSpiel {

    /**
     * Stays null until the row is inserted; PromoSpielDao.updateKeyAfterInsert then sets it to the
     * SQLite row id.
     */
    @SerializedName("database_id")
    private Long id;
    private String avail;
    private Long promoId;
    private Long homeScreenId;
    private Long packagesCollectionId;

    public PromoSpiel() {
    }

    public PromoSpiel(Long id, String avail, Long promoId, Long homeScreenId, Long packagesCollectionId) {
        this.id = id;
        this.avail = avail;
        this.promoId = promoId;
        this.homeScreenId = homeScreenId;
        this.packagesCollectionId = packagesCollectionId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAvail() {
        return avail;
    }

    public void setAvail(String avail) {
        this.avail = avail;
    }

    public Long getPromoId() {
        return promoId;
    }

    public void setPromoId(Long promoId) {
        this.promoId = promoId;
    }

    public Long getHomeScreenId() {
        return homeScreenId;
    }

    public void setHomeScreenId(Long homeScreenId) {
        this.homeScreenId = homeScreenId;
    }

    public Long getPackagesCollectionId() {
        return packagesCollectionId;
    }

    public void setPackagesCollectionId(Long packagesCollectionId) {
        this.packagesCollectionId = packagesCollectionId;
    }

}
