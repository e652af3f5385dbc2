/*
 * Stand-in for Google Mobile Ads' banner view. It takes requests and never loads an ad, so it
 * stays empty and takes no room.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is dropped here, whereas the real AdView keeps it and calls it with load
     * results.
     */
    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
        // No ad network here: the request stays unanswered.
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
