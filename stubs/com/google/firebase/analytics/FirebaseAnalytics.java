package com.google.firebase.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Analytics (not served by any registry reached here): no analytics service,
 * it only keeps what it is told.
 */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private String userId;
    private final Map<String, String> userProperties = new HashMap<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}
