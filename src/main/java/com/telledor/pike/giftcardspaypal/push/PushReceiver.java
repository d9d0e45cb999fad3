/*
 * Shows a notification for the push type carried in the intent, and schedules the daily type again
 * so that it repeats.
 */
package com.telledor.pike.giftcardspaypal.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.PushNotifier;
import unnamed.PushScheduler;
import unnamed.PushType;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing extra passes -1 to PushType.fromId.
        PushType type = PushType.fromId(intent.getIntExtra("KEY_TYPE_PUSH", -1));
        Log.d("PushReceiver", "onReceive: "+type.getName());

        // Only DAY_PUSH is rescheduled, and this happens before its notification is shown.
        if(type == PushType.DAY_PUSH){
            PushScheduler.schedule(context, PushType.DAY_PUSH);
        }
        PushNotifier.show(context, type);
    }
}
