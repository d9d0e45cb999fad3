package unnamed;

/**
 * One day's card in the daily reward dialog. AppHelper.prepareDailyReward sets the collected
 * state, alpha and title colour before each showing.
 */
public class ShopItem {

    private final int index;
    private final int day;
    private final int reward;
    private boolean collected;
    private float alpha = 1f;
    private int titleColorRes;

    public ShopItem(int index, int day, int reward, int titleColorRes) {
        this.index = index;
        this.day = day;
        this.reward = reward;
        this.titleColorRes = titleColorRes;
    }

    public int getIndex() {
        return index;
    }

    public int getDay() {
        return day;
    }

    /**
     * Clicks taken off the counter when this day's reward is collected.
     */
    public int getReward() {
        return reward;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public int getTitleColorRes() {
        return titleColorRes;
    }

    public void setTitleColorRes(int titleColorRes) {
        this.titleColorRes = titleColorRes;
    }
}
