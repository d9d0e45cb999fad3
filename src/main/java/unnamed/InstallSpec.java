/*
 * Holds the fixed texts that InstallHelper puts into an offer's dialog message and onto its
 * buttons.
 */
package unnamed;

/**
 * Texts of the dialog that InstallHelper shows for an offer.
 */
public class InstallSpec {

    private final CharSequence linkInstruction = "Open the link, install the app and run it.";
    private final CharSequence keywordInstruction =
            "Search the Play Store for this keyword, install the app and run it:";
    /**
     * InstallHelper follows it with a space, the amount and the currency, so amount 50 with
     * currency "coins" gives "Reward: 50 coins".
     */
    private final CharSequence rewardLabel = "Reward:";
    private final CharSequence confirmText = "Go";
    /**
     * Only keyword offers, types 2 and 4, get the button that shows this.
     */
    private final CharSequence copyText = "Copy keyword";
    private final CharSequence cancelText = "Cancel";

    public CharSequence getLinkInstruction() {
        return linkInstruction;
    }

    public CharSequence getKeywordInstruction() {
        return keywordInstruction;
    }

    public CharSequence getRewardLabel() {
        return rewardLabel;
    }

    public CharSequence getConfirmText() {
        return confirmText;
    }

    public CharSequence getCopyText() {
        return copyText;
    }

    public CharSequence getCancelText() {
        return cancelText;
    }
}
