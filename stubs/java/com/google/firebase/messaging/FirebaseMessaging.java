/*
 * Stand-in (stubs/) for Firebase, which needs Google's servers: it lets the app's code run, and
 * this device never gets a push token or a message.
 */
package com.google.firebase.messaging;

public final class FirebaseMessaging {

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    /**
     * This returns void, while the library returns a Task.
     */
    public void subscribeToTopic(String topic) {
    }
}
