/*
 * Assigns the question and answer views of one FAQ row to FaqRvViewHolder when its constructor
 * calls ButterKnife.bind. A missing id or a view of another type throws at bind time. unbind is
 * empty.
 */
package com.telledor.pike.giftcardspaypal.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.paypmake.fofgknr.fclikj.R;

import butterknife.internal.Utils;

public class FaqRvAdapter$FaqRvViewHolder_ViewBinding implements Unbinder {
  private FaqRvAdapter.FaqRvViewHolder target;

  public FaqRvAdapter$FaqRvViewHolder_ViewBinding(FaqRvAdapter.FaqRvViewHolder target,
      View source) {
    this.target = target;

    target.tvRvFaqItemQuestion = Utils.findRequiredViewAsType(source, R.id.tvRvFaqItemQuestion, "field 'tvRvFaqItemQuestion'", TextView.class);
    target.tvRvFaqItemAnswer = Utils.findRequiredViewAsType(source, R.id.tvRvFaqItemAnswer, "field 'tvRvFaqItemAnswer'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
