package com.telledor.pike.giftcardspaypal.view.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.paypmake.fofgknr.fclikj.R;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

/**
 * Binds the two toolbar views and routes clicks on the back arrow to onToolbarBackArrowPressed.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View backArrowView;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.clToolbarViewsContainer = ViewFinder.find(source, R.id.clToolbarViewsContainer, "field 'clToolbarViewsContainer'", ConstraintLayout.class);
    target.tvToolbarTitle = ViewFinder.find(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    view = ViewFinder.findView(source, R.id.ivToolbarBackArrow, "method 'onToolbarBackArrowPressed'");
    // The arrow view is kept in a field next to the target.
    backArrowView = view;
    // Clicks reach the activity through DebouncedClickListener's onDebouncedClick, not through a
    // plain onClick.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View clickedView) {
        target.onToolbarBackArrowPressed();
      }
    });
  }
}
