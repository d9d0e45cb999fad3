/*
 * Starts the shared AppController when the application process is created.
 */
package com.telledor.pike.giftcardspaypal;

import unnamed.AppController;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AppController.getInstance(this).start();
    }
}
