/*
 * Shows the splash for 2 seconds, then counts a launch in AppPrefs, starts MainActivity and
 * finishes itself. The delay is an RxJava timer held in startupSubscription. It starts in onCreate
 * and again in onRestart, and is disposed in onStop, so only a visible splash goes on to
 * MainActivity.
 */
package com.telledor.pike.giftcardspaypal.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.paypmake.fofgknr.fclikj.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.AppPrefs;
import unnamed.BaseActivity;

public class SplashActivity extends BaseActivity {
    private final String tag = "SplashActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    private Disposable startupSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startDelayedLaunch();
    }

    /**
     * Disposing here cancels the pending launch. Leaving the splash within 2 seconds therefore
     * opens MainActivity only after a return to the splash, which waits the 2 seconds again.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (startupSubscription != null) {
            startupSubscription.dispose();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        startDelayedLaunch();
    }

    private void startDelayedLaunch() {
        // delay runs its timer on RxJava's computation scheduler by default. observeOn moves the
        // emission back to the main thread, so launchMainActivity runs there.
        startupSubscription = Observable.just(true).delay(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDelayElapsed);
    }

    private void onDelayElapsed(Boolean val) throws Exception {
        launchMainActivity();
    }

    private void launchMainActivity() {
        // increment startup count
        if (AppPrefs.getLaunchCount() < Integer.MAX_VALUE) {
            AppPrefs.setLaunchCount(AppPrefs.getLaunchCount() + 1);
        }

        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }
}
