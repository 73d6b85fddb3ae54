/*
 * Stand-in (stubs/) for Google Mobile Ads, which needs Google's servers: it lets the app's ad
 * code run and never loads or shows an ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
