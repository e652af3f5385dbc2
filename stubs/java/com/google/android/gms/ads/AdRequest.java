/*
 * Stand-in for Google Mobile Ads' AdRequest (ads are not rebuilt here): a plain request value.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
