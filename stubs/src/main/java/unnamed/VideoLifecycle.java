// Stand-in for the video ad SDK AdManager listens to (not available): its activity hooks, with nothing to pause or resume.
package unnamed;

import android.app.Activity;

public final class VideoLifecycle {

    private VideoLifecycle() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
