// Stand-in for the ads SDK (not served by any registry here): only the members that the app calls.
package com.google.android.gms.ads;

/** Told what happens to a full-screen ad once show() is called. */
public class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
