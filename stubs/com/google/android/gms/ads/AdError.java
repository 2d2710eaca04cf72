// Stand-in for the ads SDK (not served by any registry here): only the members that the app calls.
package com.google.android.gms.ads;

/** Why an ad failed to load or show. */
public class AdError {
    private final String message;

    /**
     * The SDK's AdError also takes a code and a domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
