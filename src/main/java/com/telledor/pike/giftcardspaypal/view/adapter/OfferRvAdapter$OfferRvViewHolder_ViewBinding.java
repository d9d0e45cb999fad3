/*
 * Wires one offer row: the logo and title views go into OfferRvViewHolder's fields, and taps on
 * the row container call its onItemClick. Each lookup throws if item_offer lacks the id or the
 * view has the wrong type. The container is kept in a field, but unbind is empty, so the listener
 * stays attached.
 */
package com.telledor.pike.giftcardspaypal.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.paypmake.fofgknr.fclikj.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OfferRvAdapter$OfferRvViewHolder_ViewBinding implements Unbinder {
  private OfferRvAdapter.OfferRvViewHolder target;

  private View itemContainerView;

  public OfferRvAdapter$OfferRvViewHolder_ViewBinding(final OfferRvAdapter.OfferRvViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivOfferRvItemLogo = Utils.findRequiredViewAsType(source, R.id.ivOfferRvItemLogo, "field 'ivOfferRvItemLogo'", ImageView.class);
    target.tvOfferRvItemTitle = Utils.findRequiredViewAsType(source, R.id.tvOfferRvItemTitle, "field 'tvOfferRvItemTitle'", TextView.class);
    // The container itself is the tap target, so a tap anywhere on the row counts.
    view = Utils.findRequiredView(source, R.id.clRvOfferItemContainer, "method 'onItemClick'");
    itemContainerView = view;
    // Taps reach the holder through DebouncingOnClickListener's doClick, not through a plain
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
