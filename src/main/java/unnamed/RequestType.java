package unnamed;

/**
 * Kinds of request sent to the offer server; the name is sent as the request's type.
 */
public enum RequestType {
    INSTALL
}
