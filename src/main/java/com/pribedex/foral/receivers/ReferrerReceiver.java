package com.pribedex.foral.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pribedex.foral.services.RequestIntentService;

import java.net.URLDecoder;

import unnamed.AppState;
import unnamed.Request;
import unnamed.RequestType;

/**
 * Receiver for install referrer broadcasts; queues an install request
 */
public class ReferrerReceiver extends BroadcastReceiver {

    /**
     * Describes intent details as a string for debugging
     */
    public static String describeIntent(Intent intent) {
        // A null intent gives an empty string.
        if (intent == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("action: ").append(intent.getAction()).append(" ");
        sb.append("data: ").append(intent.getDataString()).append(" ");
        sb.append("extras: ");
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                // Each extra is written as key=value followed by a space.
                sb.append(key).append("=").append(intent.getExtras().get(key)).append(" ");
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The whole description is URL-decoded as UTF-8 for the log. A malformed % escape
            // leaves it as it is.
            String bmReferrerLog = describeIntent(intent);
            try {
                bmReferrerLog = URLDecoder.decode(bmReferrerLog, "utf-8");
            } catch (IllegalArgumentException e) {
                // logged undecoded
            }
            Log.d("ReferrerReceiver", "BMReferrerReceiver: " + bmReferrerLog);

            AppState.setReferrerReceived(true);

            // Queue install tracking request
            Request sendInstall = new Request(RequestType.INSTALL, null);
            RequestIntentService.addRequest(sendInstall);

            // Start service to process requests
            Intent intentService = new Intent("bvnvbrtyrtyrt");
            intentService.setPackage(context.getPackageName());
            context.startService(intentService);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
