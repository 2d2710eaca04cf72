// Stand-in for the ads SDK (not served by any registry here): only the members that the app calls.
package com.google.android.gms.ads;

/** A request for an ad; this stand-in carries no targeting. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
