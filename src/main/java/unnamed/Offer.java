package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One offer of the offer wall, as the offer server sends it.
 */
public class Offer {

    private final int id;
    private final int type;
    private final String title;
    private final String description;
    private final String url;
    private final String keyword;
    private final int amount;

    public Offer(int id, int type, String title, String description, String url, String keyword,
                 int amount) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.description = description;
        this.url = url;
        this.keyword = keyword;
        this.amount = amount;
    }

    /**
     * Reads an offer object of the server's JSON. id, type, title and amount are required; the
     * texts that are missing become empty.
     */
    static Offer fromJson(JSONObject json) throws JSONException {
        return new Offer(
                json.getInt("id"),
                json.getInt("type"),
                json.getString("title"),
                json.optString("description", ""),
                json.optString("url", ""),
                json.optString("keyword", ""),
                json.getInt("amount"));
    }

    public int getId() {
        return id;
    }

    /**
     * An id of OfferType, or any other id for an offer that just opens its link.
     */
    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * The reward the offer pays.
     */
    public int getAmount() {
        return amount;
    }
}
