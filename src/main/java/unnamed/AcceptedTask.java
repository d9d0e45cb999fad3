package unnamed;

/**
 * An offer the user accepted, kept until the offer server reports it completed.
 */
public class AcceptedTask {

    private final int offerId;
    private final long acceptedAt;

    public AcceptedTask(int offerId, long acceptedAt) {
        this.offerId = offerId;
        this.acceptedAt = acceptedAt;
    }

    public int getOfferId() {
        return offerId;
    }

    /**
     * Time of acceptance, in milliseconds since the epoch.
     */
    public long getAcceptedAt() {
        return acceptedAt;
    }
}
