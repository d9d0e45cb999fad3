/*
 * Reads and writes app state as typed values in one private SharedPreferences file. Each getter
 * returns a fixed default when its key was never written. Every setter writes with apply, which
 * changes the in-memory values at once, so a getter called right after sees the new value; the
 * disk write happens in the background and reports no failure. The static prefs field stays null
 * until init runs, so a getter or setter called before that throws NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All app state in one SharedPreferences file. init must run first, which AppController.start
 * does when the process starts. Times are System.currentTimeMillis values, 0 meaning never.
 */
public class AppPrefs {

    /**
     * This is the file name on disk. Renaming it makes every getter return its default, because
     * values saved under the old name are no longer read.
     */
    private static final String PREFS_NAME = "app_prefs";

    /**
     * Each key is the name its value is stored under. Renaming a key loses whatever was saved
     * under the old name.
     */
    private static final String KEY_CLICK_COUNT = "click_count";
    private static final String KEY_PYRAMID_LEVEL = "pyramid_level";
    private static final String KEY_ADVERT_TIME = "advert_time";
    private static final String KEY_BOOST_START_TIME = "boost_start_time";
    private static final String KEY_AUTO_CLICK_START_TIME = "auto_click_start_time";
    private static final String KEY_AUTO_CLICK_ACTIVE = "auto_click_active";
    private static final String KEY_LAST_STOP_TIME = "last_stop_time";
    private static final String KEY_REWARD_START_TIME = "reward_start_time";
    private static final String KEY_DAILY_REWARD_INDEX = "daily_reward_index";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_TUTORIAL_PASSED = "tutorial_passed";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_RATED = "rated";
    private static final String KEY_RATE_DECLINED = "rate_declined";
    private static final String KEY_RATE_DIALOG_TIME = "rate_dialog_time";
    private static final String KEY_RATING = "rating";

    /**
     * It holds preferences from the application context, so this static field keeps no activity
     * alive.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        // Calling init again replaces the instance, but it reads the same file, so the stored
        // values stay the same.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Clicks left on the current pyramid. A new install starts at 1,000,000.
     */
    public static int getClickCount() {
        // The default applies only until setClickCount first stores a value. After that, the
        // stored count is returned even when it is lower.
        return prefs.getInt(KEY_CLICK_COUNT, 1_000_000);
    }

    public static void setClickCount(int clickCount) {
        prefs.edit().putInt(KEY_CLICK_COUNT, clickCount).apply();
    }

    public static int getPyramidLevel() {
        // Returns 0 until a level is stored.
        return prefs.getInt(KEY_PYRAMID_LEVEL, 0);
    }

    public static void setPyramidLevel(int level) {
        prefs.edit().putInt(KEY_PYRAMID_LEVEL, level).apply();
    }

    public static long getAdvertTime() {
        return prefs.getLong(KEY_ADVERT_TIME, 0);
    }

    public static void setAdvertTime(long time) {
        prefs.edit().putLong(KEY_ADVERT_TIME, time).apply();
    }

    public static long getBoostStartTime() {
        return prefs.getLong(KEY_BOOST_START_TIME, 0);
    }

    public static void setBoostStartTime(long time) {
        prefs.edit().putLong(KEY_BOOST_START_TIME, time).apply();
    }

    public static long getAutoClickStartTime() {
        return prefs.getLong(KEY_AUTO_CLICK_START_TIME, 0);
    }

    public static void setAutoClickStartTime(long time) {
        prefs.edit().putLong(KEY_AUTO_CLICK_START_TIME, time).apply();
    }

    public static boolean isAutoClickActive() {
        return prefs.getBoolean(KEY_AUTO_CLICK_ACTIVE, false);
    }

    public static void setAutoClickActive(boolean active) {
        prefs.edit().putBoolean(KEY_AUTO_CLICK_ACTIVE, active).apply();
    }

    public static long getLastStopTime() {
        return prefs.getLong(KEY_LAST_STOP_TIME, 0);
    }

    public static void setLastStopTime(long time) {
        prefs.edit().putLong(KEY_LAST_STOP_TIME, time).apply();
    }

    public static long getRewardStartTime() {
        return prefs.getLong(KEY_REWARD_START_TIME, 0);
    }

    public static void setRewardStartTime(long time) {
        prefs.edit().putLong(KEY_REWARD_START_TIME, time).apply();
    }

    /**
     * Position of the next daily reward in AppHelper.getDailyRewardItems().
     */
    public static int getDailyRewardIndex() {
        // Nothing here checks this against the number of items. After day seven it can return 7,
        // until AppHelper.prepareDailyReward writes 0.
        return prefs.getInt(KEY_DAILY_REWARD_INDEX, 0);
    }

    public static void setDailyRewardIndex(int index) {
        prefs.edit().putInt(KEY_DAILY_REWARD_INDEX, index).apply();
    }

    public static String getEmail() {
        // Returns the empty string rather than null when no email is saved, so callers can call
        // String methods on the result without a null check.
        return prefs.getString(KEY_EMAIL, "");
    }

    public static void setEmail(String email) {
        prefs.edit().putString(KEY_EMAIL, email).apply();
    }

    /**
     * False until the tutorial's button is pressed; Settings' guide button clears it again.
     */
    public static boolean isTutorialPassed() {
        // The default false makes a new install show the tutorial.
        return prefs.getBoolean(KEY_TUTORIAL_PASSED, false);
    }

    public static void setTutorialPassed(boolean passed) {
        prefs.edit().putBoolean(KEY_TUTORIAL_PASSED, passed).apply();
    }

    public static int getLaunchCount() {
        // Returns 0 on a new install. The count changes only through setLaunchCount, so the caller
        // does the incrementing.
        return prefs.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public static void setLaunchCount(int count) {
        prefs.edit().putInt(KEY_LAUNCH_COUNT, count).apply();
    }

    public static boolean isRated() {
        return prefs.getBoolean(KEY_RATED, false);
    }

    public static void setRated(boolean rated) {
        prefs.edit().putBoolean(KEY_RATED, rated).apply();
    }

    public static boolean isRateDeclined() {
        return prefs.getBoolean(KEY_RATE_DECLINED, false);
    }

    public static void setRateDeclined(boolean declined) {
        prefs.edit().putBoolean(KEY_RATE_DECLINED, declined).apply();
    }

    public static long getRateDialogTime() {
        return prefs.getLong(KEY_RATE_DIALOG_TIME, 0);
    }

    public static void setRateDialogTime(long time) {
        prefs.edit().putLong(KEY_RATE_DIALOG_TIME, time).apply();
    }

    /**
     * The stars given in the rating dialog, 0 before any.
     */
    public static float getRating() {
        // It is stored as a float, so a fractional star value comes back exactly as it was saved.
        return prefs.getFloat(KEY_RATING, 0f);
    }

    public static void saveRating(float rating) {
        prefs.edit().putFloat(KEY_RATING, rating).apply();
    }
}
