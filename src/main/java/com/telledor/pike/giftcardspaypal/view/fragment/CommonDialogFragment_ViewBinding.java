/*
 * Wires CommonDialogFragment's view fields and click handlers to a given view tree and undoes this
 * on unbind. The constructor looks up each view by id, casts it and stores it in the fragment. It
 * then attaches debounced listeners to the two buttons that call the fragment's click methods. The
 * button views are also kept here, so unbind can remove their listeners after clearing the
 * fragment's fields.
 */
package com.telledor.pike.giftcardspaypal.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.paypmake.fofgknr.fclikj.R;
import com.willy.ratingbar.RotationRatingBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommonDialogFragment_ViewBinding implements Unbinder {
  private CommonDialogFragment target;

  private View positiveView;

  private View negativeView;

  /**
   * Every lookup is required: a missing id or a wrong view type fails here with an exception whose
   * text names the field, and, for the buttons, the method.
   */
  public CommonDialogFragment_ViewBinding(final CommonDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tvDialogTitle, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogMessage = Utils.findRequiredViewAsType(source, R.id.tvDialogMessage, "field 'tvDialogMessage'", TextView.class);
    target.etDialogEmail = Utils.findRequiredViewAsType(source, R.id.etDialogEmail, "field 'etDialogEmail'", EditText.class);
    target.rrbDialogRating = Utils.findRequiredViewAsType(source, R.id.rrbDialogRating, "field 'rrbDialogRating'", RotationRatingBar.class);
    target.rvDialogDailyReward = Utils.findRequiredViewAsType(source, R.id.rvDialogDailyReward, "field 'rvDialogDailyReward'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btDialogPositive, "field 'btDialogPositive' and method 'onPositiveActionClicked'");
    target.btDialogPositive = Utils.castView(view, R.id.btDialogPositive, "field 'btDialogPositive'", TextView.class);
    // Kept so unbind can detach the listener after the fragment's field has been set to null.
    positiveView = view;
    // Clicks reach onPositiveActionClicked only through doClick of DebouncingOnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveActionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btDialogNegative, "field 'btDialogNegative' and method 'onNegativeActionClicked'");
    target.btDialogNegative = Utils.castView(view, R.id.btDialogNegative, "field 'btDialogNegative'", TextView.class);
    negativeView = view;
    // The debounced listener drops repeated clicks in quick succession, so the handler runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeActionClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CommonDialogFragment target = this.target;
    // A second unbind finds target null and returns without touching the views already cleared.
    if (target == null) {
      return;
    }
    this.target = null;
    target.tvDialogTitle = null;
    target.tvDialogMessage = null;
    target.etDialogEmail = null;
    target.rrbDialogRating = null;
    target.rvDialogDailyReward = null;
    target.btDialogPositive = null;
    target.btDialogNegative = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
  }
}
