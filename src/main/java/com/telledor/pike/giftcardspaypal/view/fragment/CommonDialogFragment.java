/*
 * Builds and runs a reusable dialog whose title, message, buttons and optional email field, rating
 * bar and daily reward grid are picked through the Builder. Builder values pass through
 * newInstance into the fragment's arguments bundle, and onViewCreated reads them back to fill and
 * show the bound views. The click handlers use the request code and auto-dismiss flag read there.
 * They check the email when the code is 9001 and report to the listener found in onAttach. A
 * request code of 0 means neither button tells the listener anything.
 */
package com.telledor.pike.giftcardspaypal.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telledor.pike.giftcardspaypal.view.adapter.DailyRvAdapter;
import com.paypmake.fofgknr.fclikj.R;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.RotationRatingBar;

import unnamed.AppHelper;
import unnamed.AppPrefs;
import unnamed.BaseDialogFragment;

public class CommonDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tvDialogTitle)
    TextView tvDialogTitle;

    @BindView(R.id.tvDialogMessage)
    TextView tvDialogMessage;

    @BindView(R.id.etDialogEmail)
    EditText etDialogEmail;

    @BindView(R.id.rrbDialogRating)
    RotationRatingBar rrbDialogRating;

    @BindView(R.id.rvDialogDailyReward)
    RecyclerView rvDialogDailyReward;

    @BindView(R.id.btDialogPositive)
    TextView btDialogPositive;

    @BindView(R.id.btDialogNegative)
    TextView btDialogNegative;

    /**
     * Parent fragment or activity picked in onAttach; when neither implements the interface it
     * stays null and clicks can only dismiss the dialog.
     */
    private OnDialogActionListener listener;
    /**
     * Read from the arguments in onViewCreated and used by both click handlers to decide whether
     * the listener is called.
     */
    private int requestCode;
    /**
     * Also read in onViewCreated; when false, a click reports to the listener but leaves the
     * dialog open.
     */
    private boolean autoDismiss;

    /**
     * Both callbacks get the dialog's request code and the extra bundle, which is null when none
     * was stored.
     */
    public interface OnDialogActionListener {
        void onPositiveAction(int requestCode, Bundle bundle);

        void onNegativeAction(int requestCode, Bundle bundle);
    }

    /**
     * Defaults show only the positive button, hide the email field, rating bar and grid, and use
     * request code 0. positiveVisible, autoDismiss and additionalBundle have no setter here, so
     * build always passes true, true and null for them.
     */
    public static class Builder {
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;

        private Bundle additionalBundle;

        private boolean editTextVisible = false;
        private boolean ratingVisible = false;
        private boolean recyclerVisible = false;
        private boolean positiveVisible = true;
        private boolean negativeVisible = false;
        private boolean autoDismiss = true;

        private int requestCode = 0;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * Package-private, like setRecyclerVisible, so only code in this package can turn on the
         * email field or the reward grid.
         */
        Builder setEditTextVisible(boolean editTextVisible) {
            this.editTextVisible = editTextVisible;
            return this;
        }

        public Builder setRatingVisible(boolean ratingVisible) {
            this.ratingVisible = ratingVisible;
            return this;
        }

        Builder setRecyclerVisible(boolean recyclerVisible) {
            this.recyclerVisible = recyclerVisible;
            return this;
        }

        public Builder setNegativeVisible(boolean negativeVisible) {
            this.negativeVisible = negativeVisible;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Each call makes a new fragment from the current values, so one Builder can produce
         * several dialogs.
         */
        public CommonDialogFragment build() {
            return CommonDialogFragment.newInstance(
                    title,
                    message,
                    positiveText,
                    negativeText,
                    editTextVisible,
                    ratingVisible,
                    recyclerVisible,
                    positiveVisible,
                    negativeVisible,
                    autoDismiss,
                    additionalBundle,
                    requestCode);
        }
    }

    /**
     * Stores every option under a fixed string key that onViewCreated and the click handlers read
     * back, so a key renamed on one side alone reads as null, false or 0.
     */
    private static CommonDialogFragment newInstance(String title,
                                                    String message,
                                                    String positiveText,
                                                    String negativeText,
                                                    boolean enableEditText,
                                                    boolean enableRating,
                                                    boolean enableRecycler,
                                                    boolean enablePositive,
                                                    boolean enableNegative,
                                                    boolean autoDismiss,
                                                    Bundle additionalBundle,
                                                    int requestCode) {

        CommonDialogFragment fragment = new CommonDialogFragment();

        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("MESSAGE", message);
        args.putString("ACTION_POSITIVE", positiveText);
        args.putString("ACTION_NEGATIVE", negativeText);

        args.putBoolean("VISIBILITY_ACTION_EDIT_TEXT", enableEditText);
        args.putBoolean("VISIBILITY_ACTION_RATING", enableRating);
        args.putBoolean("VISIBILITY_ACTION_RECYCLER", enableRecycler);
        args.putBoolean("VISIBILITY_ACTION_POSITIVE", enablePositive);
        args.putBoolean("VISIBILITY_ACTION_NEGATIVE", enableNegative);
        args.putBoolean("AUTO_DISMISS", autoDismiss);

        args.putInt("REQUEST_CODE", requestCode);

        // ADDITIONAL_BUNDLE is written only when given, so getBundle in the click handlers returns
        // null otherwise.
        if (additionalBundle != null) {
            args.putBundle("ADDITIONAL_BUNDLE", additionalBundle);
        }

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments no view is filled and requestCode stays 0, so clicks never reach the
        // listener.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        String title = args.getString("TITLE");
        String message = args.getString("MESSAGE");
        String positiveText = args.getString("ACTION_POSITIVE");
        String negativeText = args.getString("ACTION_NEGATIVE");
        requestCode = args.getInt("REQUEST_CODE");

        autoDismiss = args.getBoolean("AUTO_DISMISS");

        boolean enableEditText = args.getBoolean("VISIBILITY_ACTION_EDIT_TEXT");
        boolean enableRating = args.getBoolean("VISIBILITY_ACTION_RATING");
        boolean enableRecycler = args.getBoolean("VISIBILITY_ACTION_RECYCLER");
        boolean enablePositive = args.getBoolean("VISIBILITY_ACTION_POSITIVE");
        boolean enableNegative = args.getBoolean("VISIBILITY_ACTION_NEGATIVE");

        tvDialogTitle.setText(title);

        // This only ever makes the message visible; a null or empty message leaves the view as the
        // layout defines it.
        if (!TextUtils.isEmpty(message)) {
            tvDialogMessage.setText(message);
            tvDialogMessage.setVisibility(View.VISIBLE);
        }

        if (enableEditText) {
            // The field is prefilled with the saved email each time the dialog's view is created.
            etDialogEmail.setText(AppPrefs.getEmail());
            etDialogEmail.setVisibility(View.VISIBLE);
        }

        if (enableRating) {
            // Stores 4.0 as soon as the rating view opens, so a rating is saved even if the user
            // never touches the bar; each later change overwrites it through applyRating.
            AppPrefs.saveRating(4.0F);
            rrbDialogRating.setOnRatingChangeListener((ratingBar, rating) -> applyRating(ratingBar, rating));
            rrbDialogRating.setVisibility(View.VISIBLE);
        }

        if (enableRecycler) {
            DailyRvAdapter adapter = new DailyRvAdapter();
            adapter.setItems(AppHelper.getDailyRewardItems());

            // Three columns. With seven items, positions 0–5 fill two rows of three and position 6
            // gets a full row.
            GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 3);
            // The first six items take one column each, the rest span the whole row
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position <= 5) {
                        return 1;
                    } else {
                        return 3;
                    }
                }
            });

            rvDialogDailyReward.setLayoutManager(layoutManager);
            rvDialogDailyReward.setAdapter(adapter);

            // Runs after the message step, so the grid replaces the message even when a message
            // was given.
            tvDialogMessage.setVisibility(View.GONE);
            rvDialogDailyReward.setVisibility(View.VISIBLE);
        }

        btDialogPositive.setVisibility(enablePositive ? View.VISIBLE : View.GONE);
        btDialogNegative.setVisibility(enableNegative ? View.VISIBLE : View.GONE);

        // With no negative button, the positive one gets a fixed 150 by 40 dp size and weight 0
        // instead of its layout params; the params type assumes it sits in a LinearLayout.
        if (!enableNegative) {
            btDialogPositive.setLayoutParams(new LinearLayout.LayoutParams(AppHelper.dpToPx(150), AppHelper.dpToPx(40), 0));
        }

        // Texts are set even on hidden buttons, and a null text simply leaves the button empty.
        btDialogPositive.setText(positiveText);
        btDialogNegative.setText(negativeText);
    }

    /**
     * Saves every rating change immediately; the bar's value is not read anywhere else in this
     * class.
     */
    private static void applyRating(BaseRatingBar ratingBar, float rating) {
        AppPrefs.saveRating(rating);
    }

    /**
     * Validation steps return early without calling the listener or dismissing, so the dialog
     * stays open for another try; only after them come the callback and then the dismiss.
     */
    @OnClick(R.id.btDialogPositive)
    void onPositiveActionClicked() {

        // Request code of the dialog asking for an email address
        if (requestCode == 9001) {

            // While offline, shows a nested connection dialog with default options, request code
            // 0, so it only closes itself and this dialog stays open.
            if (!AppHelper.isOnline(requireContext())) {
                new Builder()
                        .setTitle(getString(R.string.connection_dialog_title))
                        .setMessage(getString(R.string.connection_dialog_msg))
                        .setPositiveText(getString(R.string.connection_dialog_positive_button))
                        .build().show(getChildFragmentManager());

                return;
            }

            if (etDialogEmail.getText().toString().isEmpty()) {
                Toast.makeText(requireContext(), R.string.common_toast_email_empty_check, Toast.LENGTH_SHORT).show();
                return;
            }

            // Only the presence of an '@' is checked, so input such as "a@" passes.
            if (!etDialogEmail.getText().toString().contains("@")) {
                Toast.makeText(requireContext(), R.string.common_toast_email_format_check, Toast.LENGTH_SHORT).show();
                return;
            }

            // The address is saved before the listener is called and before the dialog is
            // dismissed.
            AppPrefs.setEmail(etDialogEmail.getText().toString());
        }

        // Request code 0 skips the callback, but the dialog still dismisses when autoDismiss is
        // true.
        if (requestCode != 0) {
            Bundle args = getArguments();
            Bundle bundle = null;
            if (args != null) {
                bundle = args.getBundle("ADDITIONAL_BUNDLE");
            }

            if (listener != null) {
                listener.onPositiveAction(requestCode, bundle);
            }
        }

        if (autoDismiss) {
            dismiss();
        }
    }

    @OnClick(R.id.btDialogNegative)
    void onNegativeActionClicked() {
        if (requestCode != 0) {
            Bundle args = getArguments();
            Bundle bundle = null;
            if (args != null) {
                bundle = args.getBundle("ADDITIONAL_BUNDLE");
            }

            if (listener != null) {
                listener.onNegativeAction(requestCode, bundle);
            }
        }

        if (autoDismiss) {
            dismiss();
        }
    }

    /**
     * A parent fragment that implements the interface takes precedence over the activity; if
     * neither does, listener keeps its earlier value.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getParentFragment() instanceof OnDialogActionListener) {
            listener = (OnDialogActionListener) getParentFragment();
        } else if (requireActivity() instanceof OnDialogActionListener) {
            listener = (OnDialogActionListener) getActivity();
        }
    }
}
