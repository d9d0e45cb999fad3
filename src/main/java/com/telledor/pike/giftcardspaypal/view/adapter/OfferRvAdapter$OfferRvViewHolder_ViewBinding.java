package com.telledor.pike.giftcardspaypal.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.paypmake.fofgknr.fclikj.R;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

/**
 * Fills the logo and title of one offer row by id, and routes taps on the row container to
 * onItemClick.
 */
public class OfferRvAdapter$OfferRvViewHolder_ViewBinding implements Unbinder {
  private OfferRvAdapter.OfferRvViewHolder target;

  private View itemContainerView;

  public OfferRvAdapter$OfferRvViewHolder_ViewBinding(final OfferRvAdapter.OfferRvViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivOfferRvItemLogo = ViewFinder.find(source, R.id.ivOfferRvItemLogo, "field 'ivOfferRvItemLogo'", ImageView.class);
    target.tvOfferRvItemTitle = ViewFinder.find(source, R.id.tvOfferRvItemTitle, "field 'tvOfferRvItemTitle'", TextView.class);
    // The click target is the whole row container, not just the logo or title.
    view = ViewFinder.findView(source, R.id.clRvOfferItemContainer, "method 'onItemClick'");
    itemContainerView = view;
    // Taps reach the holder through DebouncedClickListener's onDebouncedClick, not through a plain
    // onClick.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View clickedView) {
        target.onItemClick();
      }
    });
  }
}
