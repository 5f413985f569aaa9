package com.google.firebase.auth;

import android.net.Uri;

/**
 * Plain stand-in for Firebase Auth's user (sign-in service, not rebuilt): the profile taken from
 * the Google ID token's claims.
 */
public class FirebaseUser {
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    FirebaseUser(String email, String displayName, Uri photoUrl) {
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
