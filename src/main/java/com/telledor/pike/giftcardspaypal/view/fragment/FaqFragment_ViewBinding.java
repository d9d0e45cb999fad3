/*
 * Binds FaqFragment's rvFAQ field to the view with id rvFaq, failing with an exception if it is
 * missing or not a RecyclerView, and clears the field on unbind.
 */
package com.telledor.pike.giftcardspaypal.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.paypmake.fofgknr.fclikj.R;

import butterknife.internal.Utils;

public class FaqFragment_ViewBinding implements Unbinder {
  private FaqFragment target;

  public FaqFragment_ViewBinding(FaqFragment target, View source) {
    this.target = target;

    target.rvFAQ = Utils.findRequiredViewAsType(source, R.id.rvFaq, "field 'rvFAQ'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FaqFragment target = this.target;
    // A repeated unbind finds target null and does nothing.
    if (target == null) {
      return;
    }
    this.target = null;
    target.rvFAQ = null;
  }
}
