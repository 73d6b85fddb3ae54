/*
 * Stand-in (stubs/) for Firebase, which needs Google's servers: it lets the app's code run, and
 * this device never gets a push token or a message.
 */
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    public static FirebaseApp initializeApp(Context context) {
        return null;
    }
}
