package unnamed;

/**
 * One pyramid colour: its id, the reward amount offered for it and the drawables of its five
 * stages, from untouched to nearly done.
 */
public class PyramidLevel {

    private final int id;
    private final int rewardAmount;
    private final int[] imageResIds;

    public PyramidLevel(int id, int rewardAmount, int[] imageResIds) {
        this.id = id;
        this.rewardAmount = rewardAmount;
        this.imageResIds = imageResIds;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public int[] getImageResIds() {
        return imageResIds;
    }
}
