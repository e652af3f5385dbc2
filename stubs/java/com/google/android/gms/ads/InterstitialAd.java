/*
 * Stand-in for Google Mobile Ads' full-screen ad. It takes requests and never loads an ad, so
 * isLoaded() stays false and show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * The id is ignored here, whereas the real class needs it set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
        // No ad network here: the request stays unanswered.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Never loaded, so there is nothing to show.
    }
}
