/*
 * Stand-in (stubs/) for Fabric, which needs its maker's servers: starting kits does nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    /**
     * The library's with returns Fabric.
     */
    public static void with(Context context, Object... kits) {
    }
}
