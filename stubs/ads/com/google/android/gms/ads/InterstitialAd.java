/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): only the members
 * the app calls. No ad service exists, so no ad is ever loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad is ever shown, so the listener is never told of one closing. */
    public void setAdListener(AdListener adListener) {
    }

    /** The request goes nowhere: no ad arrives. */
    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Always false, unlike the SDK's, which is true once an ad loads.
     */
    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing, as no ad is loaded. */
    public void show() {
    }
}
