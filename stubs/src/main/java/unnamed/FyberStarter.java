// Stand-in for the offer-wall/video SDK used by FyberManager (not available): its start-up builder.
package unnamed;

import android.app.Activity;

/**
 * Takes the app id, token and user id and starts nothing: no ad is ever shown, so the Config's
 * notification switches change nothing.
 */
public class FyberStarter {

    private FyberStarter() {
    }

    public static FyberStarter create(String appId, Activity activity) {
        return new FyberStarter();
    }

    public FyberStarter withSecurityToken(String securityToken) {
        return this;
    }

    public FyberStarter withUserId(String userId) {
        return this;
    }

    public Config start() {
        return new Config();
    }

    public static class Config {

        public void setNotifyOnReward(boolean notify) {
        }

        public void setNotifyOnCompletion(boolean notify) {
        }
    }
}
