package unnamed;

import android.app.Activity;

import org.json.JSONObject;

import java.util.List;

/**
 * The offer wall: the loaded wall (config, currency, footer, offers), and the host's hook that
 * receives the offers the offer server reports completed.
 */
public class OfferWall {

    /**
     * Gets the offers that the offer server reported completed, on the main thread.
     */
    public interface CompletedListener {
        void onCompleted(List<Offer> offers);
    }

    private JSONObject config;
    private String currency;
    private String footer;
    private List<Offer> offers;

    /**
     * The host's hook: AppState.checkTasks hands the completed offers to the listener.
     */
    public OfferWall(Activity activity, CompletedListener listener) {
        AppState.setCompletedListener(listener);
    }

    /**
     * A wall as OfferWallLoadTask parsed it. The offers list is kept as given, so it must be
     * mutable.
     */
    public OfferWall(JSONObject config, String currency, String footer, List<Offer> offers) {
        this.config = config;
        this.currency = currency;
        this.footer = footer;
        this.offers = offers;
    }

    public JSONObject getConfig() {
        return config;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFooter() {
        return footer;
    }

    public List<Offer> getOffers() {
        return offers;
    }
}
