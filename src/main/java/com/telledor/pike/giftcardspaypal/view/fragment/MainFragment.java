/*
 * Runs a countdown clicker in which a stored click count, starting at 1,000,000, is lowered by
 * taps on the pyramid, by a boost that makes each tap remove 3 for 60 s, and by an auto clicker
 * that removes one click every 600 ms for 60 s. The count, pyramid level, cheat start times and
 * last stop time all live in AppPrefs, so onStart can work out what happened while the screen was
 * stopped and onStop records when that began. When the count reaches 0 the pyramid is disabled and
 * a redeem dialog appears. Answers to this and the other dialogs come back through
 * onPositiveAction, onNegativeAction and onDialogButton, keyed by request or button code. The
 * count is shown digit by digit across seven views, and the pyramid image depends on both the
 * level and the count.
 */
package com.telledor.pike.giftcardspaypal.view.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.telledor.pike.giftcardspaypal.view.activity.SettingsActivity;
import com.telledor.pike.giftcardspaypal.view.adapter.OfferRvAdapter;
import com.paypmake.fofgknr.fclikj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.AdNetwork;
import unnamed.AppHelper;
import unnamed.AppPrefs;
import unnamed.BaseFragment;
import unnamed.DialogResult;
import unnamed.DialogResultListener;
import unnamed.PyramidLevel;

public class MainFragment extends BaseFragment implements DialogResultListener<DialogResult>,
        CommonDialogFragment.OnDialogActionListener {
    /**
     * Four levels indexed by AppPrefs.getPyramidLevel(), so the stored level must stay within 0 to
     * 3. Each level holds five images, chosen by getPyramidImageIndex as the count falls.
     */
    private static final List<PyramidLevel> pyramidLevels = new ArrayList<>();

    @BindView(R.id.ivMainPyramid)
    ImageView ivMainPyramid;
    @BindView(R.id.ivMainClickBoostButton)
    ImageView ivMainClickBoostButton;
    @BindView(R.id.ivMainAutoClickButton)
    ImageView ivMainAutoClickButton;
    @BindView(R.id.tvMainClickBoostTimer)
    TextView tvMainClickBoostTimer;
    @BindView(R.id.tvMainAutoClickTimer)
    TextView tvMainAutoClickTimer;
    /**
     * The order here is the digit order: the first view shows the leftmost digit of the
     * seven-digit string built in updateCounterDisplay.
     */
    @BindViews({R.id.tvMainClickCounter1, R.id.tvMainClickCounter2, R.id.tvMainClickCounter3,
            R.id.tvMainClickCounter4, R.id.tvMainClickCounter5, R.id.tvMainClickCounter6,
            R.id.tvMainClickCounter7})
    List<TextView> tvClickCounterList;
    @BindView(R.id.rvOffer)
    RecyclerView rvOffer;

    /**
     * Holds whichever cheat countdown started last, the boost's or the auto clicker's, so onStop
     * cancels either one.
     */
    private CountDownTimer cheatTimer;
    /**
     * Kept only in memory, so it starts again at 0 for each new fragment instance and after a
     * daily reward is taken. Every 50th tap checks whether a daily reward is due.
     */
    private int clicksSinceReward;
    /**
     * Set in onStart from the stored boost start time, set when a boost is started, and cleared by
     * the boost timer's onFinish. click() removes 3 per tap while it is true.
     */
    private boolean boostActive;
    /**
     * Holds the image last given to the pyramid, so updatePyramidImage calls setImageResource only
     * when the image changes. It is assigned here before any comparison unboxes it.
     */
    private Integer pyramidImageRes = null;

    static {
        pyramidLevels.add(new PyramidLevel(
                9007,
                50,
                new int[]{
                        R.drawable.pyramid_blue_1,
                        R.drawable.pyramid_blue_2,
                        R.drawable.pyramid_blue_3,
                        R.drawable.pyramid_blue_4,
                        R.drawable.pyramid_blue_5
                }
        ));

        pyramidLevels.add(new PyramidLevel(
                9008,
                150,
                new int[]{
                        R.drawable.pyramid_orange_1,
                        R.drawable.pyramid_orange_2,
                        R.drawable.pyramid_orange_3,
                        R.drawable.pyramid_orange_4,
                        R.drawable.pyramid_orange_5
                }
        ));

        pyramidLevels.add(new PyramidLevel(
                9009,
                300,
                new int[]{
                        R.drawable.pyramid_green_1,
                        R.drawable.pyramid_green_2,
                        R.drawable.pyramid_green_3,
                        R.drawable.pyramid_green_4,
                        R.drawable.pyramid_green_5
                }
        ));

        pyramidLevels.add(new PyramidLevel(
                9010,
                500,
                new int[]{
                        R.drawable.pyramid_yellow_1,
                        R.drawable.pyramid_yellow_2,
                        R.drawable.pyramid_yellow_3,
                        R.drawable.pyramid_yellow_4,
                        R.drawable.pyramid_yellow_5
                }
        ));
    }

    @Override
    public void onViewReady(View v, Bundle savedInstanceState) {
        updateCounterDisplay(AppPrefs.getClickCount());
        // The stored level indexes pyramidLevels and the count picks one of that level's five
        // images.
        pyramidImageRes = pyramidLevels.get(AppPrefs.getPyramidLevel()).getImageResIds()[getPyramidImageIndex()];
        ivMainPyramid.setImageResource(pyramidImageRes);
        // A redeem dialog pending before the view was recreated keeps the pyramid unclickable.
        if (savedInstanceState != null) {
            // Reads the key written in onSaveInstanceState.
            ivMainPyramid.setClickable(!savedInstanceState.getBoolean("REDEEM_PENDING"));
        }
        OfferRvAdapter rvAdapter = new OfferRvAdapter(this);
        rvAdapter.setItems(AppHelper.getOffers());
        // The offers are laid out in four columns.
        rvOffer.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        rvOffer.setAdapter(rvAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // A stored count of 0 starts a fresh 1,000,000 count one level higher, unless the redeem
        // dialog is pending (the pyramid is not clickable) or level 3, the last, was reached.
        if (AppPrefs.getClickCount() == 0 && ivMainPyramid.isClickable() && AppPrefs.getPyramidLevel() < 3) {
            AppPrefs.setClickCount(1_000_000);
            AppPrefs.setPyramidLevel(AppPrefs.getPyramidLevel() + 1);
            updatePyramidImage();
        }

        // A boost started less than 60 s ago is still running. For example, one started 15 s ago
        // resumes with a 45,000 ms timer.
        if (System.currentTimeMillis() - AppPrefs.getBoostStartTime() < 60_000) {
            boostActive = true;
            long remaining = AppPrefs.getBoostStartTime() + 60_000 - System.currentTimeMillis();
            startBoostTimer(remaining);
        } else {
            tvMainClickBoostTimer.setVisibility(View.INVISIBLE);
            ivMainClickBoostButton.setVisibility(View.VISIBLE);
            boostActive = false;
        }

        // The auto clicker removes one click every 600 ms, also while the screen was stopped
        if (System.currentTimeMillis() - AppPrefs.getAutoClickStartTime() < 60_000) {
            // This reduces to now minus the last stop time. Stopped 6,000 ms ago removes 6,000 /
            // 600 = 10 clicks, the same rate as the on-screen ticks. At least 1 is left, so the
            // timer's first tick reaches 0 and ends the run there.
            long elapsed = 60_000 - ((AppPrefs.getLastStopTime() + 60_000) - System.currentTimeMillis());
            AppPrefs.setClickCount(Math.max(AppPrefs.getClickCount() - (int) elapsed / 600, 1));
            updatePyramidImage();
            AppPrefs.setAutoClickActive(true);
            // This is the rest of the 60 s run. The catch-up above has already charged for the
            // time spent stopped.
            long remaining = AppPrefs.getAutoClickStartTime() + 60_000 - System.currentTimeMillis();
            startAutoClickTimer(remaining);
        } else {
            tvMainAutoClickTimer.setVisibility(View.INVISIBLE);
            ivMainAutoClickButton.setVisibility(View.VISIBLE);
            if (AppPrefs.isAutoClickActive()) {
                // The run ended while stopped, so this charges the part of the 60 s run left at
                // the stop. Stopped 20 s in gives 40,000 / 600 = 66 clicks. Clearing the flag
                // below charges this only once. The count stops at 0, which offers the redeem.
                long elapsed = 60_000 - (AppPrefs.getLastStopTime() - AppPrefs.getAutoClickStartTime());
                AppPrefs.setClickCount(Math.max(AppPrefs.getClickCount() - (int) elapsed / 600, 0));
                AppPrefs.setAutoClickActive(false);
                if (AppPrefs.getClickCount() == 0 && ivMainPyramid.isClickable()) {
                    showRedeemDialog();
                }
            }
        }

        // Refreshes the digits after any catch-up changes made above.
        updateCounterDisplay(AppPrefs.getClickCount());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records whether the redeem flow was open, so onViewReady can keep the pyramid disabled
        // after the view is recreated.
        outState.putBoolean("REDEEM_PENDING", !ivMainPyramid.isClickable());
    }

    @Override
    public void onStop() {
        // Only the timer started last is referenced. Cancelling it stops ticks while the screen is
        // stopped, and onStart restarts the timer from the stored times.
        if (cheatTimer != null) {
            cheatTimer.cancel();
        }
        // onStart uses this time to charge the auto clicker's clicks for the period the screen was
        // stopped.
        AppPrefs.setLastStopTime(System.currentTimeMillis());
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @OnClick(R.id.ivMainGiftButton)
    protected void showAdvert() {
        // The video ad can play at most once per 300,000 ms (5 min). Otherwise a toast shows the
        // time left; for example, an ad shown 2 min ago gives "03:00".
        if (System.currentTimeMillis() - AppPrefs.getAdvertTime() > 300_000) {
            adHost.getAdManager().
                    showVideoAd(
                            true,
                            new AdNetwork[]{
                                    AdNetwork.ADMOB_VIDEO,
                                    AdNetwork.ADCOLONY,
                                    AdNetwork.FYBER_VIDEO
                            }
                    );
            // The ad time is stamped when the ad is requested, so the 5-minute wait starts even if
            // no ad is shown.
            AppPrefs.setAdvertTime(System.currentTimeMillis());
        } else {
            String offerTime = formatTime(300_000 - (System.currentTimeMillis() - AppPrefs.getAdvertTime()));
            Toast toast = Toast.makeText(
                    requireContext(),
                    getString(R.string.main_toast_secret_offer_time_info, offerTime),
                    Toast.LENGTH_SHORT
            );

            // If the toast view has the standard message TextView, its text is centred.
            TextView msg = toast.getView().findViewById(android.R.id.message);
            if (msg != null) msg.setGravity(Gravity.CENTER);

            toast.show();
        }
    }

    @OnClick(R.id.ivMainSettingsButton)
    protected void startSetupActivity() {
        Intent intent = new Intent(requireActivity(), SettingsActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.ivMainClickBoostButton, R.id.tvMainClickBoostTimer, R.id.ivMainAutoClickButton,
            R.id.tvMainAutoClickTimer})
    protected void activateCheat(View view) {
        // Offline, this only shows the connection dialog and no cheat state changes.
        if (!AppHelper.isOnline(requireContext())) {
            new CommonDialogFragment.Builder()
                    .setTitle(getString(R.string.connection_dialog_title))
                    .setMessage(getString(R.string.connection_dialog_msg))
                    .setPositiveText(getString(R.string.connection_dialog_positive_button))
                    .build()
                    .show(getChildFragmentManager());
            return;
        }

        // Dispatches on the id of the tapped view. The buttons start a cheat, and the timer texts
        // report the cooldown.
        if (view.getId() == ivMainClickBoostButton.getId()) {
            // A boost can restart only 600,000 ms (10 min) after the previous one started. It also
            // needs the auto clicker to have started more than 60 s ago, so the two cheats never
            // run at the same time. Example: an auto clicker started 30 s ago gets the "same time"
            // toast.
            if (System.currentTimeMillis() - AppPrefs.getBoostStartTime() > 600_000) {
                if (System.currentTimeMillis() - AppPrefs.getAutoClickStartTime() > 60_000) {
                    AppPrefs.setBoostStartTime(System.currentTimeMillis());
                    boostActive = true;
                    startBoostTimer(60_000);
                    adHost.getAdManager().showBanner();
                } else {
                    Toast.makeText(requireContext(), R.string.main_toast_cheat_same_time_info, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Still within the 10-minute cooldown, so the toast shows when it ends.
                showTimeToast(R.string.main_toast_boost_time_info, AppPrefs.getBoostStartTime());
            }
        } else if (view.getId() == ivMainAutoClickButton.getId()) {
            // Mirrors the boost rules, with the two cheats' roles swapped.
            if (System.currentTimeMillis() - AppPrefs.getAutoClickStartTime() > 600_000) {
                if (System.currentTimeMillis() - AppPrefs.getBoostStartTime() > 60_000) {
                    AppPrefs.setAutoClickStartTime(System.currentTimeMillis());
                    AppPrefs.setAutoClickActive(true);
                    startAutoClickTimer(60_000);
                    adHost.getAdManager().showBanner();
                } else {
                    Toast.makeText(requireContext(), R.string.main_toast_cheat_same_time_info, Toast.LENGTH_SHORT).show();
                }
            } else {
                showTimeToast(R.string.main_toast_autoclicker_time_info, AppPrefs.getAutoClickStartTime());
            }
        } else if (view.getId() == tvMainClickBoostTimer.getId()) {
            // Tapping a running timer reports the time until the 10-minute cooldown ends, not the
            // end of the 60 s run.
            showTimeToast(R.string.main_toast_boost_time_info, AppPrefs.getBoostStartTime());
        } else if (view.getId() == tvMainAutoClickTimer.getId()) {
            showTimeToast(R.string.main_toast_autoclicker_time_info, AppPrefs.getAutoClickStartTime());
        }
    }

    /**
     * Shows the time left until startTime plus 10 minutes, the end of a cheat's cooldown.
     * Example: started 7 min ago shows "03:00".
     */
    private void showTimeToast(int msgResId, long startTime) {
        String offerTime = formatTime((startTime + 600_000) - System.currentTimeMillis());
        Toast toast = Toast.makeText(
                requireContext(),
                getString(msgResId, offerTime),
                Toast.LENGTH_SHORT
        );

        TextView msg = toast.getView().findViewById(android.R.id.message);
        if (msg != null) msg.setGravity(Gravity.CENTER);

        toast.show();
    }

    /**
     * One tap, refused while offline. It removes 3 clicks during a boost and 1 otherwise, down to 0.
     */
    @OnClick(R.id.ivMainPyramid)
    protected void click() {
        if (!AppHelper.isOnline(requireContext())) {
            new CommonDialogFragment.Builder()
                    .setTitle(getString(R.string.connection_dialog_title))
                    .setMessage(getString(R.string.connection_dialog_msg))
                    .setPositiveText(getString(R.string.connection_dialog_positive_button))
                    .build()
                    .show(getChildFragmentManager());
            return;
        }

        // The 150 ms shake is the tap feedback. It plays before the count changes.
        YoYo.with(Techniques.Shake)
                .duration(150)
                .playOn(ivMainPyramid);

        // Without a boost there is no floor at 0. A tap that reaches 0 disables the pyramid
        // through showRedeemDialog, so no further tap gets here.
        if (boostActive) {
            AppPrefs.setClickCount(Math.max(AppPrefs.getClickCount() - 3, 0));
        } else {
            AppPrefs.setClickCount(AppPrefs.getClickCount() - 1);
        }
        updateCounterDisplay(AppPrefs.getClickCount());
        updatePyramidImage();

        int clickCount = AppPrefs.getClickCount();

        // Shows an interstitial each time the count lands exactly on a nonzero multiple of 5,000.
        // A boost's steps of 3 can skip one; for example, 5,002 becomes 4,999.
        if (clickCount % 5_000 == 0 && clickCount != 0) {
            adHost.getAdManager().showInterstitialAd(
                    false,
                    new AdNetwork[]{
                            AdNetwork.APPLOVIN,
                            AdNetwork.FYBER_VIDEO,
                            AdNetwork.ADCOLONY
                    }
            );
        }

        // The clickable check keeps the redeem dialog from opening a second time while one is
        // already pending.
        if (clickCount == 0 && ivMainPyramid.isClickable()) {
            showRedeemDialog();
        }

        clicksSinceReward++;
        if (clicksSinceReward % 50 == 0) {
            // The first check after install stamps the reward start time, so the 24 h and 48 h
            // windows below have a base.
            if (AppPrefs.getRewardStartTime() == 0) {
                AppPrefs.setRewardStartTime(System.currentTimeMillis());
            }

            // If more than 172,800,000 ms (48 h) have passed since the last reward, the streak
            // starts again at index 0.
            if (AppPrefs.getRewardStartTime() + 172_800_000 < System.currentTimeMillis()) {
                AppPrefs.setDailyRewardIndex(0);
            }

            // The reward is offered when the streak is at its start, or when more than 86,400,000
            // ms (24 h) have passed. Example: a reward taken 30 h ago keeps its index (under 48 h)
            // and is offered again (over 24 h). At index 0, every 50th tap offers it until it is
            // taken.
            if (AppPrefs.getDailyRewardIndex() == 0 || AppPrefs.getRewardStartTime() + 86_400_000 < System.currentTimeMillis()) {
                AppHelper.prepareDailyReward();
                // Request code 9002 sends the positive answer to the daily reward branch of
                // onPositiveAction.
                new CommonDialogFragment.Builder()
                        .setTitle(getString(R.string.daily_reward_dialog_title))
                        .setRecyclerVisible(true)
                        .setPositiveText(getString(R.string.daily_reward_dialog_positive_button))
                        .setRequestCode(9002)
                        .build()
                        .show(getChildFragmentManager());
            }
        }
    }

    @Override
    public void onDialogButton(DialogResult data) {
        // Button ids 9003 to 9006 come from dialogs. Offline, this shows the connection dialog
        // instead. Any other id does nothing.
        if (AppHelper.isOnline(requireContext())) {
            switch (data.getButtonId()) {
                case 9003:
                    adHost.getAdManager().loadAds();
                    break;
                case 9004:
                    // Cases 9004 to 9006 make the same call with the same three networks in
                    // different orders.
                    adHost.getAdManager().
                            showVideoAd(
                                    true,
                                    new AdNetwork[]{
                                            AdNetwork.ADMOB_VIDEO,
                                            AdNetwork.ADCOLONY,
                                            AdNetwork.FYBER_VIDEO
                                    }
                            );
                    break;
                case 9005:
                    adHost.getAdManager().
                            showVideoAd(
                                    true,
                                    new AdNetwork[]{
                                            AdNetwork.ADCOLONY,
                                            AdNetwork.FYBER_VIDEO,
                                            AdNetwork.ADMOB_VIDEO
                                    }
                            );
                    break;
                case 9006:
                    adHost.getAdManager().
                            showVideoAd(
                                    true,
                                    new AdNetwork[]{
                                            AdNetwork.FYBER_VIDEO,
                                            AdNetwork.ADCOLONY,
                                            AdNetwork.ADMOB_VIDEO
                                    }
                            );
                    break;
            }
        } else {
            new CommonDialogFragment.Builder()
                    .setTitle(getString(R.string.connection_dialog_title))
                    .setMessage(getString(R.string.connection_dialog_msg))
                    .setPositiveText(getString(R.string.connection_dialog_positive_button))
                    .build()
                    .show(getChildFragmentManager());
        }
    }

    @Override
    public void onPositiveAction(int requestCode, Bundle dialogData) {
        // Taking the next level. showRedeemDialog offers 9000 only below level 3, so the level
        // here is at most 3.
        if (requestCode == 9000) {
            AppPrefs.setClickCount(1_000_000);
            AppPrefs.setPyramidLevel(AppPrefs.getPyramidLevel() + 1);
            updateCounterDisplay(AppPrefs.getClickCount());
            updatePyramidImage();
            // Lets the pyramid take taps again, which ends the redeem state saved in
            // onSaveInstanceState.
            ivMainPyramid.setClickable(true);
        } else if (requestCode == 9001) {
            // Offline, this returns before anything changes, so the pyramid stays unclickable and
            // the count stays where it is.
            if (!AppHelper.isOnline(requireContext())) {
                new CommonDialogFragment.Builder()
                        .setTitle(getString(R.string.connection_dialog_title))
                        .setMessage(getString(R.string.connection_dialog_msg))
                        .setPositiveText(getString(R.string.connection_dialog_positive_button))
                        .build()
                        .show(getChildFragmentManager());
                return;
            }

            Toast toast = Toast.makeText(
                    requireContext(),
                    R.string.main_toast_reward_info,
                    Toast.LENGTH_LONG
            );

            TextView msg = toast.getView().findViewById(android.R.id.message);
            if (msg != null) msg.setGravity(Gravity.CENTER);

            toast.show();

            AppPrefs.setClickCount(1_000_000);
            // Start again from the first pyramid level
            AppPrefs.setPyramidLevel(0);
            updateCounterDisplay(AppPrefs.getClickCount());
            updatePyramidImage();
            ivMainPyramid.setClickable(true);
        } else if (requestCode == 9002) {
            // Subtracts the item's reward. The daily index must be a valid position in
            // AppHelper.getDailyRewardItems().
            AppPrefs.setClickCount(
                    AppPrefs.getClickCount() -
                            AppHelper.getDailyRewardItems().get(AppPrefs.getDailyRewardIndex()).getReward()
            );
            updateCounterDisplay(AppPrefs.getClickCount());
            updatePyramidImage();
            // Moves the streak on. Stamping the time means the next reward needs another 24 h, and
            // resetting the tap count means 50 new taps.
            AppPrefs.setDailyRewardIndex(AppPrefs.getDailyRewardIndex() + 1);
            AppPrefs.setRewardStartTime(System.currentTimeMillis());
            clicksSinceReward = 0;
            adHost.getAdManager().
                    showVideoAd(
                            false,
                            new AdNetwork[]{
                                    AdNetwork.ADMOB_VIDEO,
                                    AdNetwork.ADCOLONY,
                                    AdNetwork.FYBER_VIDEO
                            }
                    );
        }
    }

    @Override
    public void onNegativeAction(int requestCode, Bundle dialogData) {
        // Refusing the next level leads to the claim dialog with its text field, 9001. At level 3,
        // showRedeemDialog goes straight to that dialog.
        if (requestCode == 9000) {
            new CommonDialogFragment.Builder()
                    .setTitle(getString(R.string.get_reward_dialog_title))
                    .setMessage(getString(R.string.get_reward_dialog_msg))
                    .setEditTextVisible(true)
                    .setPositiveText(getString(R.string.get_reward_dialog_positive_button))
                    .setRequestCode(9001)
                    .build()
                    .show(getChildFragmentManager());
        }
    }

    /**
     * Shows the countdown in place of the button. The timer runs timeLeft + 1,000 ms and each tick
     * shows millisUntilFinished minus 1,000, so a 60,000 ms run starts at "01:00" and its last
     * ticks reach "00:00".
     */
    private void startBoostTimer(long timeLeft) {
        ivMainClickBoostButton.setVisibility(View.INVISIBLE);
        tvMainClickBoostTimer.setVisibility(View.VISIBLE);
        cheatTimer = new CountDownTimer(timeLeft + 1_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvMainClickBoostTimer.setText(formatTime(millisUntilFinished - 1_000));
            }

            @Override
            public void onFinish() {
                tvMainClickBoostTimer.setVisibility(View.INVISIBLE);
                ivMainClickBoostButton.setVisibility(View.VISIBLE);
                // This ends the boost for click(), but the 10-minute cooldown still counts from
                // the stored start time.
                boostActive = false;
                cancel();
            }
        };
        cheatTimer.start();
    }

    private void startAutoClickTimer(long timeLeft) {
        ivMainAutoClickButton.setVisibility(View.INVISIBLE);
        tvMainAutoClickTimer.setVisibility(View.VISIBLE);
        // Ticks every 600 ms, and each tick removes one click. A full run of 61,000 ms gives about
        // 100 ticks, which matches the 600 ms rate used in the catch-up in onStart.
        cheatTimer = new CountDownTimer(timeLeft + 1_000, 600) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvMainAutoClickTimer.setText(formatTime(millisUntilFinished - 1_000));

                YoYo.with(Techniques.Shake)
                        .duration(150)
                        .playOn(ivMainPyramid);
                AppPrefs.setClickCount(AppPrefs.getClickCount() - 1);
                updateCounterDisplay(AppPrefs.getClickCount());
                updatePyramidImage();

                // Reaching 0 ends the run early. Setting the start time to 0 makes both the 60 s
                // check in onStart and the cooldown check in activateCheat pass at once.
                if (AppPrefs.getClickCount() == 0) {
                    AppPrefs.setAutoClickActive(false);
                    AppPrefs.setAutoClickStartTime(0);
                    tvMainAutoClickTimer.setVisibility(View.INVISIBLE);
                    ivMainAutoClickButton.setVisibility(View.VISIBLE);

                    if (ivMainPyramid.isClickable()) {
                        showRedeemDialog();
                    }
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A normal end keeps the stored start time, so the 10-minute cooldown still
                // applies.
                AppPrefs.setAutoClickActive(false);
                tvMainAutoClickTimer.setVisibility(View.INVISIBLE);
                ivMainAutoClickButton.setVisibility(View.VISIBLE);
                cancel();
            }
        };
        cheatTimer.start();
    }

    /**
     * Formats the count as a zero-padded seven-digit string and puts character i into view i. For
     * example, 42 becomes "0000042". A negative count puts its minus sign in the first view, so
     * -42 gives "-000042".
     */
    public void updateCounterDisplay(int counter) {
        for (int i = 0, countersCount = tvClickCounterList.size(); i < countersCount; i++) {
            TextView tvCounter = tvClickCounterList.get(i);
            String counterStr = String
                    .format(Locale.getDefault(), "%07d", counter)
                    .substring(i, i + 1);
            tvCounter.setText(counterStr);
        }
    }

    /**
     * Shows minutes and seconds, each taken modulo 60, and drops the hours. For example, 125,000
     * ms gives "02:05", and so does 3,725,000 ms.
     */
    private String formatTime(long millis) {
        return String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    /**
     * Called after every change to the count or level, but the drawable is reloaded only when the
     * chosen image differs from the current one.
     */
    private void updatePyramidImage() {
        int imageRes = pyramidLevels.get(AppPrefs.getPyramidLevel()).getImageResIds()[getPyramidImageIndex()];
        if (imageRes != pyramidImageRes) {
            ivMainPyramid.setImageResource(imageRes);
            pyramidImageRes = imageRes;
        }
    }

    /**
     * The thresholds are exclusive lower bounds. For example, 999,501 gives 0, 950,000 gives 1,
     * and 100,000 gives 4.
     */
    private int getPyramidImageIndex() {
        int clickCount = AppPrefs.getClickCount();
        if (clickCount > 999_500) {
            return 0;
        } else if (clickCount > 900_000) {
            return 1;
        } else if (clickCount > 500_000) {
            return 2;
        } else if (clickCount > 100_000) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Disabling the pyramid first stops taps, onStart and auto-clicker ticks from opening the
     * dialog again. The dialog appears only after the wobble, which is 400 ms repeated 5 times.
     */
    private void showRedeemDialog() {
        ivMainPyramid.setClickable(false);
        YoYo.with(Techniques.Wobble)
                .duration(400)
                .repeat(5)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Below level 3 the dialog offers the next level, reading index level + 1,
                        // which needs level < 3 because the list holds four levels. At level 3 it
                        // goes straight to the 9001 claim dialog.
                        if (AppPrefs.getPyramidLevel() < 3) {
                            new CommonDialogFragment.Builder()
                                    .setTitle(getString(R.string.redeem_dialog_title))
                                    .setMessage(
                                            getString(
                                                    R.string.redeem_dialog_msg,
                                                    pyramidLevels.get(AppPrefs.getPyramidLevel()).getRewardAmount(),
                                                    pyramidLevels.get(AppPrefs.getPyramidLevel() + 1).getRewardAmount()
                                            )
                                    )
                                    .setPositiveText(
                                            getString(
                                                    R.string.redeem_dialog_positive_button,
                                                    pyramidLevels.get(AppPrefs.getPyramidLevel() + 1).getRewardAmount()
                                            )
                                    )
                                    .setNegativeText(getString(R.string.redeem_dialog_negative_button))
                                    .setNegativeVisible(true)
                                    .setRequestCode(9000)
                                    .build()
                                    .show(getChildFragmentManager());
                        } else {
                            new CommonDialogFragment.Builder()
                                    .setTitle(getString(R.string.get_reward_dialog_title))
                                    .setMessage(getString(R.string.get_reward_dialog_msg))
                                    .setEditTextVisible(true)
                                    .setPositiveText(getString(R.string.get_reward_dialog_positive_button))
                                    .setRequestCode(9001)
                                    .build()
                                    .show(getChildFragmentManager());
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(ivMainPyramid);
    }
}
