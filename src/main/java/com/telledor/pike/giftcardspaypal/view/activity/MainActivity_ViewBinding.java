/*
 * Binds MainActivity's adView from the inflated layout, and findRequiredViewAsType throws if the
 * id is missing or is not an AdView. unbind is empty, so the field stays set.
 */
package com.telledor.pike.giftcardspaypal.view.activity;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.paypmake.fofgknr.fclikj.R;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
  }
}
