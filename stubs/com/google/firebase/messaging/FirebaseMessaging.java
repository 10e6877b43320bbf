// Stands in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging): push
// messaging is not available here, so no token is ever issued.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The device's push token: none without the messaging service. */
    public String getToken() {
        return null;
    }
}
