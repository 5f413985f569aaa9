package com.google.firebase.auth;

/**
 * Plain stand-in for Firebase Auth's Google provider (sign-in service, not rebuilt).
 */
public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken, accessToken);
    }
}
