package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.paypmake.fofgknr.fclikj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for the clicker screens: the offer grid, the daily reward week, connectivity and
 * sizes.
 */
public class AppHelper {

    /**
     * The seven days of a reward week, shared by every call so prepareDailyReward's marks show in
     * the dialog that follows it.
     */
    private static final List<ShopItem> dailyRewardItems = new ArrayList<>();

    static {
        int[] rewards = {1_000, 2_000, 3_000, 4_000, 5_000, 7_500, 10_000};
        for (int i = 0; i < rewards.length; i++) {
            dailyRewardItems.add(new ShopItem(i, i + 1, rewards[i], R.color.daily_title_default));
        }
    }

    /**
     * The four offer grid buttons, 9003 to 9006 in display order.
     */
    public static List<DialogResult> getOffers() {
        List<DialogResult> offers = new ArrayList<>();
        offers.add(new DialogResult(9003, R.drawable.ic_offer_1, R.string.offer_1_title));
        offers.add(new DialogResult(9004, R.drawable.ic_offer_2, R.string.offer_2_title));
        offers.add(new DialogResult(9005, R.drawable.ic_offer_3, R.string.offer_3_title));
        offers.add(new DialogResult(9006, R.drawable.ic_offer_4, R.string.offer_4_title));
        return offers;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static List<ShopItem> getDailyRewardItems() {
        return dailyRewardItems;
    }

    /**
     * Days before AppPrefs.getDailyRewardIndex() show as collected and faded, and today's title
     * gets its own colour. An index past day 7 starts a new week at 0, so the index always points
     * at an item.
     */
    public static void prepareDailyReward() {
        if (AppPrefs.getDailyRewardIndex() >= dailyRewardItems.size()) {
            AppPrefs.setDailyRewardIndex(0);
        }
        int today = AppPrefs.getDailyRewardIndex();
        for (ShopItem item : dailyRewardItems) {
            boolean collected = item.getIndex() < today;
            item.setCollected(collected);
            item.setAlpha(collected ? 0.5f : 1f);
            item.setTitleColorRes(item.getIndex() == today ? R.color.daily_title_today : R.color.daily_title_default);
        }
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
