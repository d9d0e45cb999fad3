/*
 * Binds SettingsFragment's email field and its three click handlers to the inflated layout, and
 * clears them in unbind.
 */
package com.telledor.pike.giftcardspaypal.view.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.paypmake.fofgknr.fclikj.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires the email field and the three buttons, each through DebouncingOnClickListener.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;
    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View guideButtonView;
    private View faqButtonView;
    private View saveButtonView;

    /**
     * Each required lookup fails with its description string if the id is missing from the layout.
     * Only the email field is assigned on the fragment.
     */
    public SettingsFragment_ViewBinding(SettingsFragment target, View view) {
        this.target = target;
        target.etSettingsEmail = Utils.findRequiredViewAsType(view, R.id.etSettingsEmail, "field 'etSettingsEmail'", EditText.class);
        View guideButtonV = Utils.findRequiredView(view, R.id.tvSettingsGuideButton, "method 'startTutorial'");
        guideButtonView = guideButtonV;
        guideButtonV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startTutorial();
            }
        });
        View faqButtonV = Utils.findRequiredView(view, R.id.tvSettingsFaqButton, "method 'startFAQ'");
        faqButtonView = faqButtonV;
        faqButtonV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startFAQ();
            }
        });
        View saveButtonV = Utils.findRequiredView(view, R.id.btSettingsSave, "method 'setEmail'");
        saveButtonView = saveButtonV;
        saveButtonV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setEmail();
            }
        });
    }

    /**
     * Clearing target first makes a repeated call a no-op. The fragment's field and all three
     * listeners are then released.
     */
    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.etSettingsEmail = null;
        guideButtonView.setOnClickListener(null);
        guideButtonView = null;
        faqButtonView.setOnClickListener(null);
        faqButtonView = null;
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
