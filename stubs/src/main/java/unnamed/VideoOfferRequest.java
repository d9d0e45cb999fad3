// Stand-in for the offer-wall/video SDK used by FyberManager (not available): a rewarded-video request that finds none.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Each request is answered with onAdNotAvailable(REWARDED_VIDEO) on the main looper, after the
 * call returns.
 */
public class VideoOfferRequest {

    private final RequestListener listener;

    private VideoOfferRequest(RequestListener listener) {
        this.listener = listener;
    }

    public static VideoOfferRequest create(RequestListener listener) {
        return new VideoOfferRequest(listener);
    }

    public RequestListener getListener() {
        return listener;
    }

    public void request(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdNotAvailable(AdType.REWARDED_VIDEO));
    }
}
