/*
 * Replacement (stubs/) for the desugar runtime, which no registry serves: on this JVM the
 * throwable prints itself.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
