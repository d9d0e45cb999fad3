package unnamed;

/**
 * Offer types that the offer wall treats specially. An offer of any other type id opens its link.
 */
public enum OfferType {

    /** Search the Play Store for a keyword and install the app found. */
    KEYWORD_INSTALL(2),
    /** Install from the link; completion is checked with the offer server. */
    IMPORTED_INSTALL(3),
    /** Keyword install; completion is checked with the offer server. */
    IMPORTED_KEYWORD(4);

    private final int id;

    OfferType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
