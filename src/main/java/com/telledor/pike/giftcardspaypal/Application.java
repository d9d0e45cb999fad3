package com.telledor.pike.giftcardspaypal;

import unnamed.AppController;
import unnamed.gp;

public class Application extends gp {

    @Override
    public void onCreate() {
        super.onCreate();

        // AppController starts once per process, after the base onCreate.
        AppController.getInstance(this).start();
    }
}
