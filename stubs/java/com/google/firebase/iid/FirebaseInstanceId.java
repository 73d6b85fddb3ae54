/*
 * Stand-in (stubs/) for Firebase, which needs Google's servers: it lets the app's code run, and
 * this device never gets a push token or a message.
 */
package com.google.firebase.iid;

public final class FirebaseInstanceId {

    /**
     * This makes a new object per call, while the library keeps one.
     */
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    /** No token: there is no Firebase server to issue one. */
    public String getToken() {
        return null;
    }
}
