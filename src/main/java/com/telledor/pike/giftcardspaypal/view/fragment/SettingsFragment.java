/*
 * Shows the saved email in an editable field and saves a new one after an online check and a basic
 * format check. It can also clear the tutorial flag and close the activity, or swap the FAQ into
 * the settings container.
 */
package com.telledor.pike.giftcardspaypal.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.paypmake.fofgknr.fclikj.R;

import unnamed.AppHelper;
import unnamed.AppPrefs;
import unnamed.BaseFragment;
import unnamed.FragmentType;

public class SettingsFragment extends BaseFragment {
    @BindView(R.id.etSettingsEmail)
    EditText etSettingsEmail;

    @Override
    public void onViewReady(View v, Bundle savedInstanceState) {
        // Uses the host activity reference supplied through BaseFragment.
        activity.setToolbarTitle(R.string.toolbar_settings_title);
        etSettingsEmail.setText(AppPrefs.getEmail());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    /**
     * Clears the tutorial-passed flag and closes this activity, so MainActivity shows the tutorial again.
     */
    @OnClick(R.id.tvSettingsGuideButton)
    protected void startTutorial() {
        AppPrefs.setTutorialPassed(false);
        requireActivity().finish();
    }

    @OnClick(R.id.tvSettingsFaqButton)
    protected void startFAQ() {
        // The FAQ slides in from the right and replaces whatever fragment is in the settings
        // container.
        navigator.replaceFragment(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.id.flSettingsFragmentContainer,
                FragmentType.FAQ_FRAGMENT
        );
    }

    @OnClick(R.id.btSettingsSave)
    protected void setEmail() {
        // Offline, this only shows the connection dialog and saves nothing.
        if (!AppHelper.isOnline(requireContext())) {
            new CommonDialogFragment.Builder()
                    .setTitle(getString(R.string.connection_dialog_title))
                    .setMessage(getString(R.string.connection_dialog_msg))
                    .setPositiveText(getString(R.string.connection_dialog_positive_button))
                    .build()
                    .show(getChildFragmentManager());
            return;
        }

        // Checks only that the text is non-empty and then that it contains "@". For example, "a@"
        // is accepted.
        if (etSettingsEmail.getText().toString().isEmpty()) {
            Toast.makeText(requireContext(), R.string.common_toast_email_empty_check, Toast.LENGTH_SHORT).show();
        } else if (!etSettingsEmail.getText().toString().contains("@")) {
            Toast.makeText(requireContext(), R.string.common_toast_email_format_check, Toast.LENGTH_SHORT).show();
        } else {
            AppPrefs.setEmail(etSettingsEmail.getText().toString());
            // The field is cleared after saving, so the saved address shows again only when the
            // view is next created.
            etSettingsEmail.getText().clear();
            Toast.makeText(requireContext(), R.string.settings_toast_email_saved, Toast.LENGTH_SHORT).show();
        }
    }
}
