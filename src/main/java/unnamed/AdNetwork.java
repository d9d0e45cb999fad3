/*
 * Ad sources AdManager's show loops try in caller order.
 */
package unnamed;

public enum AdNetwork {
    MY_OFFERS
    ,FYBER_OFFER
    ,SUPER_SONIC
    ,ADCOLONY
    ,APPLOVIN
    ,ADMOB_VIDEO
    ,ADMOB_INTERSTITIAL
    ,FYBER_VIDEO;

}
