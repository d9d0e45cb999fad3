package unnamed;

/**
 * One button of the offer grid: the id MainFragment.onDialogButton switches on, an icon drawable
 * and a title string resource.
 */
public class DialogResult {

    private final int buttonId;
    private final int iconRes;
    private final int title;

    public DialogResult(int buttonId, int iconRes, int title) {
        this.buttonId = buttonId;
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getButtonId() {
        return buttonId;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitle() {
        return title;
    }
}
