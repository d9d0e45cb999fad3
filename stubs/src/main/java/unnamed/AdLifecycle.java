// Stand-in for the ad SDK lifecycle hooks AdManager calls (not available): nothing to pause or resume.
package unnamed;

import android.app.Activity;

public final class AdLifecycle {

    private AdLifecycle() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause() {
    }
}
