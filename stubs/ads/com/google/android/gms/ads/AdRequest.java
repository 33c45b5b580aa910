/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): only the members
 * the app calls. No ad service exists, so no ad is ever loaded.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
