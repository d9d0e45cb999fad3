/*
 * Wires SettingsActivity's toolbar container and title fields, and sends taps on the back arrow to
 * onToolbarBackArrowPressed. Each lookup throws if the id is missing or the view has another type.
 * The arrow view is kept in a field, but unbind is empty, so neither the listener nor the fields
 * are cleared.
 */
package com.telledor.pike.giftcardspaypal.view.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.paypmake.fofgknr.fclikj.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View backArrowView;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.clToolbarViewsContainer = Utils.findRequiredViewAsType(source, R.id.clToolbarViewsContainer, "field 'clToolbarViewsContainer'", ConstraintLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    // Looked up without a type because it only needs a click listener. The description text names
    // the method for the error message.
    view = Utils.findRequiredView(source, R.id.ivToolbarBackArrow, "method 'onToolbarBackArrowPressed'");
    backArrowView = view;
    // Clicks reach the activity through DebouncingOnClickListener's doClick, not through a
    // plain onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToolbarBackArrowPressed();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
