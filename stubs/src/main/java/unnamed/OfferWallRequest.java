// Stand-in for the offer-wall/video SDK used by FyberManager (not available): an offer-wall request that finds none.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Each request is answered with onAdNotAvailable(OFFER_WALL) on the main looper, after the call
 * returns.
 */
public class OfferWallRequest {

    private final RequestListener listener;

    private OfferWallRequest(RequestListener listener) {
        this.listener = listener;
    }

    public static OfferWallRequest create(RequestListener listener) {
        return new OfferWallRequest(listener);
    }

    public RequestListener getListener() {
        return listener;
    }

    public void request(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdNotAvailable(AdType.OFFER_WALL));
    }
}
