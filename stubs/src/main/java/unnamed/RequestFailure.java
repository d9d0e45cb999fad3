// Stand-in for the offer-wall/video SDK used by FyberManager (not available): why a request failed.
package unnamed;

public class RequestFailure {

    private final String description;

    public RequestFailure(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
