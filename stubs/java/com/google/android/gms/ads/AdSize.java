/*
 * Stand-in (stubs/) for Google Mobile Ads, which needs Google's servers: it lets the app's ad
 * code run and never loads or shows an ad.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
