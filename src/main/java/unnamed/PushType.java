package unnamed;

import com.paypmake.fofgknr.fclikj.R;

/**
 * A kind of reminder notification: the id carried in the alarm's intent, a name for logs and its
 * title and text strings.
 */
public enum PushType {
    DAY_PUSH(1, "DAY_PUSH", R.string.push_day_title, R.string.push_day_text);

    private final int id;
    private final String name;
    private final int titleRes;
    private final int textRes;

    PushType(int id, String name, int titleRes, int textRes) {
        this.id = id;
        this.name = name;
        this.titleRes = titleRes;
        this.textRes = textRes;
    }

    /**
     * Never null: an unknown id, such as the -1 of a missing extra, gives DAY_PUSH.
     */
    public static PushType fromId(int id) {
        for (PushType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return DAY_PUSH;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getTextRes() {
        return textRes;
    }
}
