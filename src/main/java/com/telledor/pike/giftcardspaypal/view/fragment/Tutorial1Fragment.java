package com.telledor.pike.giftcardspaypal.view.fragment;

import butterknife.OnClick;

import com.paypmake.fofgknr.fclikj.R;

import unnamed.AppPrefs;
import unnamed.BaseFragment;

/**
 * One tutorial page over the main screen: a short text and a button. MainActivity shows it on
 * every resume until the button marks the tutorial passed.
 */
public class Tutorial1Fragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tutorial1;
    }

    /**
     * Marks the tutorial passed and removes this page, uncovering the main screen.
     */
    @OnClick(R.id.btTutorial1Done)
    protected void finishTutorial() {
        AppPrefs.setTutorialPassed(true);
        requireFragmentManager().beginTransaction().remove(this).commit();
    }
}
