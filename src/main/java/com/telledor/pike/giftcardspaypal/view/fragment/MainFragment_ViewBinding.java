/*
 * Binds MainFragment's view fields and click handlers to views in its inflated layout, and undoes
 * all of it in unbind.
 */
package com.telledor.pike.giftcardspaypal.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.paypmake.fofgknr.fclikj.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires MainFragment's fields and click handlers to the inflated layout, all through
 * DebouncingOnClickListener. The four cheat views share activateCheat, which tells them apart by id.
 */
public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;
    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View clickBoostButtonView;
    private View clickBoostTimerView;
    private View autoClickButtonView;
    private View autoClickTimerView;
    private View pyramidView;
    private View giftButtonView;
    private View settingsButtonView;

    /**
     * Each lookup fails with its description string if the id is missing from the layout, so the
     * layout must contain every id used here. Views that are both fields and click targets are
     * cast and assigned before their listener is set.
     */
    public MainFragment_ViewBinding(MainFragment target, View view) {
        this.target = target;
        View clickBoostButtonV = Utils.findRequiredView(view, R.id.ivMainClickBoostButton, "field 'ivMainClickBoostButton'"
                + " and method 'activateCheat'");
        target.ivMainClickBoostButton = Utils.castView(clickBoostButtonV, R.id.ivMainClickBoostButton,
                "field 'ivMainClickBoostButton'", ImageView.class);
        clickBoostButtonView = clickBoostButtonV;
        clickBoostButtonV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.activateCheat(v);
            }
        });
        View clickBoostTimerV = Utils.findRequiredView(view, R.id.tvMainClickBoostTimer, "field 'tvMainClickBoostTimer'"
                + " and method 'activateCheat'");
        target.tvMainClickBoostTimer = Utils.castView(clickBoostTimerV, R.id.tvMainClickBoostTimer,
                "field 'tvMainClickBoostTimer'", TextView.class);
        clickBoostTimerView = clickBoostTimerV;
        clickBoostTimerV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.activateCheat(v);
            }
        });
        View autoClickButtonV = Utils.findRequiredView(view, R.id.ivMainAutoClickButton, "field 'ivMainAutoClickButton'"
                + " and method 'activateCheat'");
        target.ivMainAutoClickButton = Utils.castView(autoClickButtonV, R.id.ivMainAutoClickButton,
                "field 'ivMainAutoClickButton'", ImageView.class);
        autoClickButtonView = autoClickButtonV;
        autoClickButtonV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.activateCheat(v);
            }
        });
        View autoClickTimerV = Utils.findRequiredView(view, R.id.tvMainAutoClickTimer, "field 'tvMainAutoClickTimer'"
                + " and method 'activateCheat'");
        target.tvMainAutoClickTimer = Utils.castView(autoClickTimerV, R.id.tvMainAutoClickTimer,
                "field 'tvMainAutoClickTimer'", TextView.class);
        autoClickTimerView = autoClickTimerV;
        autoClickTimerV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.activateCheat(v);
            }
        });
        View pyramidV = Utils.findRequiredView(view, R.id.ivMainPyramid, "field 'ivMainPyramid' and method 'click'");
        target.ivMainPyramid = Utils.castView(pyramidV, R.id.ivMainPyramid, "field 'ivMainPyramid'", ImageView.class);
        pyramidView = pyramidV;
        pyramidV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });
        // The offer list is a field only and gets no click listener.
        target.rvOffer = Utils.findRequiredViewAsType(view, R.id.rvOffer, "field 'rvOffer'", RecyclerView.class);
        // The gift and settings buttons get click handlers but are not assigned to fields of the
        // fragment.
        View giftButtonV = Utils.findRequiredView(view, R.id.ivMainGiftButton, "method 'showAdvert'");
        giftButtonView = giftButtonV;
        giftButtonV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showAdvert();
            }
        });
        View settingsButtonV = Utils.findRequiredView(view, R.id.ivMainSettingsButton, "method 'startSetupActivity'");
        settingsButtonView = settingsButtonV;
        settingsButtonV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startSetupActivity();
            }
        });
        // The seven views are listed in the order 1 to 7, which is the digit order that
        // updateCounterDisplay relies on.
        target.tvClickCounterList = Utils.listOf(new TextView[]{Utils.findRequiredViewAsType(view, R.id.tvMainClickCounter1, "field 'tvClickCounterList'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tvMainClickCounter2, "field 'tvClickCounterList'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tvMainClickCounter3, "field 'tvClickCounterList'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tvMainClickCounter4, "field 'tvClickCounterList'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tvMainClickCounter5, "field 'tvClickCounterList'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tvMainClickCounter6, "field 'tvClickCounterList'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tvMainClickCounter7, "field 'tvClickCounterList'", TextView.class)});
    }

    /**
     * Clearing target first makes any later call return at once. Afterwards the fragment holds no
     * views and none of the views points back at it.
     */
    @Override
    public void unbind() {
        MainFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.ivMainClickBoostButton = null;
        target.tvMainClickBoostTimer = null;
        target.ivMainAutoClickButton = null;
        target.tvMainAutoClickTimer = null;
        target.ivMainPyramid = null;
        target.rvOffer = null;
        target.tvClickCounterList = null;
        clickBoostButtonView.setOnClickListener(null);
        clickBoostButtonView = null;
        clickBoostTimerView.setOnClickListener(null);
        clickBoostTimerView = null;
        autoClickButtonView.setOnClickListener(null);
        autoClickButtonView = null;
        autoClickTimerView.setOnClickListener(null);
        autoClickTimerView = null;
        pyramidView.setOnClickListener(null);
        pyramidView = null;
        giftButtonView.setOnClickListener(null);
        giftButtonView = null;
        settingsButtonView.setOnClickListener(null);
        settingsButtonView = null;
    }
}
