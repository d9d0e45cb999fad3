// Stand-in for the video ad SDK AdManager listens to (not available): the events AdManager implements.
package unnamed;

public interface VideoEventListener {

    void onEvent(VideoEvent event);

    /** @return whether the reward was handled */
    boolean onRewardResult(int amount, int total, boolean rewarded);

    void onStarted();

    void onStatusChanged(boolean available, VideoEvent event);

    void onFinished();

    void onAvailabilityChanged(boolean available);

    void onError(VideoEvent event);
}
