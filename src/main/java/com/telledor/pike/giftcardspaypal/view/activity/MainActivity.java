/*
 * Hosts the main screen: it loads a banner ad, places the main fragment on a fresh start, shows
 * the tutorial fragment until the tutorial flag is set, and handles every dialog outcome by
 * request code. Each dialog built here carries its own code: 9011 for rating, 9012 for sorry, 9013
 * for reward and 9014 for quit. onPositiveAction and onNegativeAction branch on that code, so a
 * new dialog needs a code not yet used. AppPrefs holds the shared state: the rating flags, the
 * stored rating, the last prompt time and the launch count that SplashActivity increments. The
 * AdManager receives the resume, pause and result calls forwarded here, and reports finished
 * reward ads through onAdFinished.
 */
package com.telledor.pike.giftcardspaypal.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telledor.pike.giftcardspaypal.view.fragment.CommonDialogFragment;
import com.telledor.pike.giftcardspaypal.view.fragment.MainFragment;
import com.paypmake.fofgknr.fclikj.R;

import java.util.concurrent.TimeUnit;

import unnamed.AdManager;
import unnamed.AdManagerProvider;
import unnamed.AppPrefs;
import unnamed.BaseActivity;
import unnamed.FragmentType;
import unnamed.PushScheduler;
import unnamed.PushType;

public class MainActivity extends BaseActivity implements AdManager.RewardCallback, AdManagerProvider, CommonDialogFragment.OnDialogActionListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Filled by MainActivity_ViewBinding, which throws if the layout has no adView of this type.
     */
    @BindView(R.id.adView) AdView adView;

    /**
     * Created in onCreate, with this activity passed as both arguments. The lifecycle methods
     * below call it without a null check.
     */
    private AdManager adManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built before any forwarding happens, because onResume, onPause and onActivityResult use
        // it directly.
        adManager = new AdManager(this, this);

        adView.loadAd(new AdRequest.Builder().build());

        // Runs only on a fresh start. After recreation the fragment manager restores the existing
        // main fragment, and replacing it would discard that state.
        if (savedInstanceState == null) {
            replaceFragment(-1, -1, R.id.flMainFragmentContainer, FragmentType.MAIN_FRAGMENT);
        }

        // Ask for a rating after enough launches, or again some days after the last answer
        if (AppPrefs.isTutorialPassed()) {
            // The prompt can show in three cases, each counted from the last prompt time. If never
            // answered, it needs at least 3 launches and 3 days. If declined, it needs 7 days. If
            // rated 3 or lower, it needs 7 days. For example, 5 launches, no answer and a prompt 4
            // days ago match the first case. A user who rated 4 matches none of them.
            if ((AppPrefs.getLaunchCount() >= 3 && !AppPrefs.isRated() && !AppPrefs.isRateDeclined()
                    && System.currentTimeMillis() - AppPrefs.getRateDialogTime() >= TimeUnit.DAYS.toMillis(3))
                    || (AppPrefs.isRateDeclined() && System.currentTimeMillis() - AppPrefs.getRateDialogTime() >= TimeUnit.DAYS.toMillis(7))
                    || (AppPrefs.isRated() && AppPrefs.getRating() <= 3f && System.currentTimeMillis() - AppPrefs.getRateDialogTime() >= TimeUnit.DAYS.toMillis(7))) {

                // The time is stored before the dialog shows, so later checks count their days
                // from this prompt even if no button is chosen.
                AppPrefs.setRateDialogTime(System.currentTimeMillis());
                // Code 9011 links both buttons of this dialog to the rating branches in
                // onPositiveAction and onNegativeAction.
                new CommonDialogFragment.Builder()
                        .setTitle(getString(R.string.rate_us_dialog_title))
                        .setMessage(getString(R.string.rate_us_dialog_msg))
                        .setPositiveText(getString(R.string.rate_us_dialog_positive_button))
                        .setNegativeText(getString(R.string.rate_us_dialog_negative_button))
                        .setNegativeVisible(true)
                        .setRatingVisible(true)
                        .setRequestCode(9011)
                        .build()
                        .show(getSupportFragmentManager());
            }
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        adManager.onResume();

        PushScheduler.cancel(this, PushType.DAY_PUSH);
        PushScheduler.schedule(this, PushType.DAY_PUSH);

        // Checked on every resume, not only in onCreate, so the tutorial keeps reappearing in its
        // own container. This class never sets the flag.
        if (!AppPrefs.isTutorialPassed()) {
            replaceFragment(-1, -1, R.id.flMainTutorialFragmentContainer, FragmentType.TUTORIAL1_FRAGMENT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to AdManager, whatever its request code.
        adManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        adManager.onPause();
    }

    /**
     * Does not call super, so back never closes the activity by itself. Only the quit dialog's
     * positive button (code 9014) reaches finish.
     */
    @Override
    public void onBackPressed() {
        new CommonDialogFragment.Builder()
                .setTitle(getString(R.string.quit_dialog_title))
                .setMessage(getString(R.string.quit_dialog_msg))
                .setPositiveText(getString(R.string.quit_dialog_positive_button))
                .setNegativeText(getString(R.string.quit_dialog_negative_button))
                .setNegativeVisible(true)
                .setRequestCode(9014)
                .build()
                .show(getSupportFragmentManager());
    }

    @Override
    public AdManager getAdManager() {
        return adManager;
    }

    /**
     * Called by AdManager through RewardCallback. The message is formatted with the literal 500,
     * and the positive button (9013) refreshes the main fragment's counter.
     */
    @Override
    public void onAdFinished() {
        new CommonDialogFragment.Builder()
                .setTitle(getString(R.string.ad_reward_dialog_title))
                .setMessage(getString(R.string.ad_reward_dialog_msg, 500))
                .setPositiveText(getString(R.string.ad_reward_dialog_positive_button))
                .setRequestCode(9013)
                .build()
                .show(getSupportFragmentManager());
    }

    @Override
    public void onPositiveAction(int requestCode, Bundle args) {
        // Accepting records the user as rated and clears any earlier decline before the stored
        // rating decides the next step.
        if (requestCode == 9011) {
            AppPrefs.setRated(true);
            AppPrefs.setRateDeclined(false);

            // A rating of 3 or below, such as 2.5, shows the sorry dialog and restarts the 7-day
            // wait. A rating above 3, such as 4, opens the store page.
            if (AppPrefs.getRating() <= 3f) {
                AppPrefs.setRateDialogTime(System.currentTimeMillis());
                new CommonDialogFragment.Builder()
                        .setTitle(getString(R.string.sorry_dialog_title))
                        .setMessage(getString(R.string.sorry_dialog_msg))
                        .setPositiveText(getString(R.string.sorry_dialog_positive_button))
                        .setRequestCode(9012)
                        .build()
                        .show(getSupportFragmentManager());

            } else {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page off the back stack. NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in a separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // If nothing can handle the flagged intent, the same URL is retried without the
                // flags.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }

        } else if (requestCode == 9013) {
            // The count is read fresh from AppPrefs. The instanceof check also skips an empty
            // container or a different fragment.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flMainFragmentContainer);
            if (fragment instanceof MainFragment) {
                ((MainFragment) fragment).updateCounterDisplay(AppPrefs.getClickCount());
            }
        } else if (requestCode == 9014) {
            finish();
        }
    }

    @Override
    public void onNegativeAction(int requestCode, Bundle args) {
        // Only the rating dialog acts on the negative button. Declining restarts the 7-day wait
        // checked in onCreate, and other codes do nothing here.
        if (requestCode == 9011) {
            AppPrefs.setRateDeclined(true);
            AppPrefs.setRated(false);
            AppPrefs.setRateDialogTime(System.currentTimeMillis());
        }
    }
}
