// Stand-in for the video ad SDK AdManager listens to (not available): a video network with no fill.
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the listener and reports, once, on the main looper after construction, that no video is
 * available.
 */
public class VideoManager {

    private final VideoEventListener listener;

    public VideoManager(Activity activity, VideoEventListener listener) {
        this.listener = listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAvailabilityChanged(false));
        }
    }

    public VideoEventListener getListener() {
        return listener;
    }
}
