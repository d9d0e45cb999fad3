package com.pribedex.foral.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppDatabase;
import unnamed.Request;

/**
 * Background service for processing API requests
 */
public class RequestIntentService extends IntentService {

    /**
     * The static queue is shared by receivers and the service. Copy-on-write lets other threads
     * add requests while the loop reads the head.
     */
    private static final CopyOnWriteArrayList<Request> pendingRequests = new CopyOnWriteArrayList<>();
    /**
     * Becomes true when draining starts and false once the queue is empty or draining throws.
     */
    public static boolean running = false;

    public RequestIntentService() {
        super("RequestIntentService");
    }

    public static void addRequest(Request req) {
        pendingRequests.add(req);
    }

    public static void addRequests(List<Request> reqs) {
        pendingRequests.addAll(reqs);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // On API 26 and above, a notification channel is created and the service goes to the
            // foreground before any request is sent. Creating an existing channel ID again does
            // not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "CHANEL_ID";
                int NOTIFICATION_ID = 5001;
                String CHANNEL_NAME = "service_name_channel";
                NotificationChannel chan = new NotificationChannel(CHANNEL_ID,
                        CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                getSystemService(NotificationManager.class).createNotificationChannel(chan);
                startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID).build());
            }

            running = true;
            SQLiteDatabase db = null;
            try {
                db = new AppDatabase(this).getWritableDatabase();
                // Send each queued request; store it in the database if sending fails
                while (!pendingRequests.isEmpty()) {
                    if (!pendingRequests.get(0).send(this)) {
                        pendingRequests.get(0).save(db);
                    }
                    pendingRequests.remove(0);
                }
                running = false;
            } catch (Exception e) {
                // The failed request stays at the head of the queue for the next run.
                running = false;
            } finally {
                // Closes the database and removes the foreground notification whether or not
                // draining finished.
                if (db != null) {
                    db.close();
                }
                stopForeground(true);
            }
        } catch (Throwable t) {
            // ignore
        }
    }
}
