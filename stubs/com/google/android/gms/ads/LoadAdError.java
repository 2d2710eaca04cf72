// Stand-in for the ads SDK (not served by any registry here): only the members that the app calls.
package com.google.android.gms.ads;

/** Why an ad failed to load. */
public class LoadAdError extends AdError {
    /**
     * The SDK's constructor also takes a code, domain, cause and response info.
     */
    public LoadAdError(String message) {
        super(message);
    }
}
