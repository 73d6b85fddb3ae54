/*
 * Stand-in (stubs/) for Google Mobile Ads, which needs Google's servers: it lets the app's ad
 * code run and never loads or shows an ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
