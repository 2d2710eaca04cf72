// Stand-in for the ads SDK (not served by any registry here): only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Initialising has nothing to set up here, so it is complete at once. */
public class MobileAds {
    private MobileAds() {
    }

    /**
     * Empty here; the SDK's call starts initialising the ads SDK.
     */
    public static void initialize(Context context) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete();
    }
}
