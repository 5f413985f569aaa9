package com.google.firebase.inappmessaging;

import android.util.Log;

/**
 * Plain stand-in for Firebase In-App Messaging, an in-app marketing service that is not rebuilt.
 * It accepts trigger events and shows no campaign.
 */
public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging instance = new FirebaseInAppMessaging();

    private FirebaseInAppMessaging() {
    }

    public static FirebaseInAppMessaging getInstance() {
        return instance;
    }

    public void triggerEvent(String eventName) {
        Log.d("FirebaseInAppMessaging", "event: " + eventName);
    }
}
