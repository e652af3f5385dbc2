/*
 * Stand-in for Google Mobile Ads' AdListener. The ads stand-ins never call it: no ad ever loads,
 * and no load is reported as failed, because the callers request again on each failure.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
