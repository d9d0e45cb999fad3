/*
 * Hosts the settings screen and its FAQ page in a single container, under a toolbar whose title
 * can be changed through ToolbarTitleHost. The hardware back button and the toolbar arrow both go
 * through navigateBack. From the FAQ page it swaps the settings fragment back in; from anything
 * else it falls back to the base class's back handling.
 */
package com.telledor.pike.giftcardspaypal.view.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telledor.pike.giftcardspaypal.view.fragment.FaqFragment;
import com.paypmake.fofgknr.fclikj.R;
import com.transitionseverywhere.ChangeText;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;

import unnamed.BaseActivity;
import unnamed.FragmentType;
import unnamed.ToolbarTitleHost;

public class SettingsActivity extends BaseActivity implements ToolbarTitleHost {
    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @BindView(R.id.clToolbarViewsContainer) ConstraintLayout clToolbarViewsContainer;
    @BindView(R.id.tvToolbarTitle) TextView tvToolbarTitle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on a fresh start, so recreation keeps whichever fragment the manager restored,
        // settings or FAQ.
        if (savedInstanceState == null) {
            replaceFragment(-1, -1, R.id.flSettingsFragmentContainer, FragmentType.SETTINGS_FRAGMENT);
        }
    }

    @OnClick(R.id.ivToolbarBackArrow)
    protected void onToolbarBackArrowPressed() {
        navigateBack();
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    /**
     * Only a FaqFragment counts as a nested page. Any other content, including an empty container,
     * goes to the base class's onBackPressed.
     */
    protected void navigateBack() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flSettingsFragmentContainer);
        if (fragment instanceof FaqFragment) {
            // The enter-from-left and exit-to-right animations make the swap look like moving
            // back.
            replaceFragment(R.anim.enter_from_left, R.anim.exit_to_right, R.id.flSettingsFragmentContainer, FragmentType.SETTINGS_FRAGMENT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setToolbarTitle(int stringRes) {
        // ChangeText with CHANGE_BEHAVIOR_IN and a duration of 0 swaps the title without a visible
        // animation. The transition must begin before setText so that the change is captured.
        Transition transition = new ChangeText()
                .setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_IN)
                .setDuration(0)
                .addTarget(tvToolbarTitle);
        TransitionManager.beginDelayedTransition(clToolbarViewsContainer, transition);
        tvToolbarTitle.setText(stringRes);
    }
}
