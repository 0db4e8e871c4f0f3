/*
 * Holds one row of the PROMO table, linked by homeScreenId and packagesCollectionId to a home
 * screen and a packages collection; PromoDao finds the promo lists by those columns. PromoDao
 * stores the nine constructor fields in that order. The promoSpiel and promoAllocation references
 * are plain fields that it never stores or reads back.
 */
package ph.com.calmebex.oneapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table PROMO.
 */
public class Promo {

    @SerializedName("database_id")
    private Long id;
    private String promoId;
    private String displayName;
    private String description;
    private String mechanics;
    /**
     * Boxed, so it can be null. PromoDao stores true as 1 and false as 0, and leaves null as SQL
     * NULL.
     */
    private Boolean featured;

    /** Comma separated, e.g. "call,data". Transient so Gson leaves the JSON array to the requests. */
    private transient String types;
    /**
     * These are the foreign ids that PromoDao's relation queries match on; a promo with null here
     * is returned by neither list.
     */
    private Long homeScreenId;
    private Long packagesCollectionId;

    /** To-one relationships, set by the requests and the cache tasks. */
    private PromoSpiel promoSpiel;
    private PromoAllocation promoAllocation;

    public Promo() {
    }

    /**
     * The argument order matches the PROMO column order, which PromoDao.readEntity relies on when
     * passing cursor values.
     */
    public Promo(Long id, String promoId, String displayName, String description, String mechanics, Boolean featured, String types, Long homeScreenId, Long packagesCollectionId) {
        this.id = id;
        this.promoId = promoId;
        this.displayName = displayName;
        this.description = description;
        this.mechanics = mechanics;
        this.featured = featured;
        this.types = types;
        this.homeScreenId = homeScreenId;
        this.packagesCollectionId = packagesCollectionId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPromoId() {
        return promoId;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMechanics() {
        return mechanics;
    }

    public void setMechanics(String mechanics) {
        this.mechanics = mechanics;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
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

    /**
     * Returns the promoSpiel field as set. It is not loaded from the database, so it stays null
     * unless set.
     */
    public PromoSpiel getPromoSpiels() {
        return promoSpiel;
    }

    public void setPromoSpiel(PromoSpiel promoSpiel) {
        this.promoSpiel = promoSpiel;
    }

    public PromoAllocation getPromoAllocation() {
        return promoAllocation;
    }

    public void setPromoAllocation(PromoAllocation promoAllocation) {
        this.promoAllocation = promoAllocation;
    }

}
