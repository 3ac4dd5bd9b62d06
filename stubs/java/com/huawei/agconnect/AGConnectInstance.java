/*
 * Stand-in for AppGallery Connect (no registry serves it), written from its caller
 * RemoveBackgroundImage. The real instance is started by the library's provider at app launch;
 * this one exists from the start in the same way.
 */
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectInstance {

    private static final AGConnectInstance INSTANCE = new AGConnectInstance();

    public static AGConnectInstance getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing left to start: the instance already exists.
     */
    public static void initialize(Context context) {
    }
}
