package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The dialog that tells what an offer asks and what it pays. Its confirm button goes to
 * Callback.onOfferConfirmed; for keyword offers a copy button goes to Callback.onKeywordCopy.
 */
public class InstallHelper {

    public interface Callback {
        void onOfferConfirmed(Offer offer, AlertDialog dialog);

        void onKeywordCopy(Offer offer);
    }

    private final Activity activity;
    private final Callback callback;
    private final InstallSpec installSpec;
    private AlertDialog dialog;

    /**
     * @param activity the activity that shows the dialog and gets its callbacks
     */
    public <A extends Activity & Callback> InstallHelper(A activity, InstallSpec installSpec) {
        this.activity = activity;
        this.callback = activity;
        this.installSpec = installSpec;
    }

    /**
     * Shows the dialog for the offer, replacing any dialog still showing.
     */
    public void show(final Offer offer, String currency) {
        stop();
        boolean keyword = offer.getType() == OfferType.KEYWORD_INSTALL.getId()
                || offer.getType() == OfferType.IMPORTED_KEYWORD.getId();

        StringBuilder message = new StringBuilder();
        if (offer.getDescription() != null && offer.getDescription().length() > 0) {
            message.append(offer.getDescription()).append("\n\n");
        }
        if (keyword) {
            message.append(installSpec.getKeywordInstruction()).append("\n")
                    .append(offer.getKeyword());
        } else {
            message.append(installSpec.getLinkInstruction());
        }
        message.append("\n\n").append(installSpec.getRewardLabel()).append(" ")
                .append(offer.getAmount()).append(" ").append(currency);

        final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(offer.getTitle())
                .setMessage(message)
                .setNegativeButton(installSpec.getCancelText(), null)
                .create();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, installSpec.getConfirmText(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onOfferConfirmed(offer, alertDialog);
                    }
                });
        if (keyword) {
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, installSpec.getCopyText(),
                    (DialogInterface.OnClickListener) null);
        }
        dialog = alertDialog;
        alertDialog.show();

        if (keyword) {
            // Set after show so that copying leaves the dialog open for the confirm button.
            alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.onKeywordCopy(offer);
                        }
                    });
        }
    }

    /**
     * True while the dialog shows.
     */
    public boolean isActive() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Dismisses the dialog, if one shows.
     */
    public void stop() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
