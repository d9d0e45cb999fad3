/*
 * Assigns the four views of one daily card to DailyRvViewHolder, whose constructor reaches this
 * class through ButterKnife.bind. Each lookup throws if item_daily lacks the id or the view has
 * another type, so the layout and these fields must change together. unbind is empty and leaves
 * the fields set.
 */
package com.telledor.pike.giftcardspaypal.view.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.paypmake.fofgknr.fclikj.R;

import butterknife.internal.Utils;

public class DailyRvAdapter$DailyRvViewHolder_ViewBinding implements Unbinder {
  private DailyRvAdapter.DailyRvViewHolder target;

  public DailyRvAdapter$DailyRvViewHolder_ViewBinding(DailyRvAdapter.DailyRvViewHolder target,
      View source) {
    this.target = target;

    target.clDailyRvItemContainer = Utils.findRequiredViewAsType(source, R.id.clDailyRvItemContainer, "field 'clDailyRvItemContainer'", ConstraintLayout.class);
    target.tvDailyItemTitle = Utils.findRequiredViewAsType(source, R.id.tvDailyItemTitle, "field 'tvDailyItemTitle'", TextView.class);
    target.ivDailyItemCheck = Utils.findRequiredViewAsType(source, R.id.ivDailyItemCheck, "field 'ivDailyItemCheck'", ImageView.class);
    target.tvDailyItemRewardInfo = Utils.findRequiredViewAsType(source, R.id.tvDailyItemRewardInfo, "field 'tvDailyItemRewardInfo'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
