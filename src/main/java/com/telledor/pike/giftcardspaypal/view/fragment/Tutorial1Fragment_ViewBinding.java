/*
 * Connects the done button in the tutorial page's view to Tutorial1Fragment.finishTutorial, and
 * disconnects it again. The constructor finds the button and installs the click listener, and
 * unbind clears the button's listener and both references.
 */
package com.telledor.pike.giftcardspaypal.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.paypmake.fofgknr.fclikj.R;

/**
 * Routes clicks on the done button to finishTutorial through DebouncingOnClickListener.
 */
public class Tutorial1Fragment_ViewBinding implements Unbinder {
    private Tutorial1Fragment target;
    private View doneButtonView;

    public Tutorial1Fragment_ViewBinding(Tutorial1Fragment target, View view) {
        this.target = target;
        // Throws while binding if the layout has no btTutorial1Done view. The third argument only
        // describes the target in that error.
        View doneButtonV = Utils.findRequiredView(view, R.id.btTutorial1Done, "method 'finishTutorial'");
        doneButtonView = doneButtonV;
        doneButtonV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finishTutorial();
            }
        });
    }

    /**
     * A repeated call does nothing. It detaches the button's listener.
     */
    @Override
    public void unbind() {
        Tutorial1Fragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        // With the listener gone, a late click can no longer call into a fragment whose view is
        // gone.
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
    }
}
