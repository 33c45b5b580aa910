/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): only the members
 * the app calls. No ad service exists, so no ad is ever loaded.
 */
package com.google.android.gms.ads;

/** Told when a shown ad is closed; with no ad ever loaded, never called. */
public class AdListener {
    public void onAdClosed() {
    }
}
