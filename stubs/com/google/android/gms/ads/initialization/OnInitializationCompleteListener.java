// Stand-in for the ads SDK (not served by any registry here): only the members that the app calls.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    /**
     * The SDK's method receives an InitializationStatus.
     */
    void onInitializationComplete();
}
