// Stand-in for the offer-wall/video SDK used by FyberManager (not available): the kind of ad a request was for.
package unnamed;

public enum AdType {
    OFFER_WALL,
    REWARDED_VIDEO
}
