// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): no network; it keeps
// the user properties and the last events in memory and writes each event to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final Map<String, String> userProperties = new HashMap<>();
    /** The latest events, newest first, each as its name and parameters. */
    public final Deque<Map.Entry<String, Bundle>> events = new ArrayDeque<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public synchronized void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", name + " " + params);
        events.addFirst(new java.util.AbstractMap.SimpleEntry<>(name, params));
        if (events.size() > 50) events.removeLast();
    }
}
