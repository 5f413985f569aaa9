package com.google.firebase.auth;

/**
 * Plain stand-in for Firebase Auth's credential (sign-in service, not rebuilt): it carries the
 * Google tokens that GoogleAuthProvider.getCredential was given.
 */
public class AuthCredential {
    final String idToken;
    final String accessToken;

    AuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
