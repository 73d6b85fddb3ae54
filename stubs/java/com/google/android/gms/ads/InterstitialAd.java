/*
 * Stand-in (stubs/) for Google Mobile Ads, which needs Google's servers: it lets the app's ad
 * code run and never loads or shows an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Never has an ad loaded, so show() has nothing to show. */
public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The listener is ignored, while the library calls it after each load.
     */
    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
