/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): only the members
 * the app calls. No ad service exists, so no ad is ever loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Nothing to set up: there is no ad service. */
    public static void initialize(Context context) {
    }
}
