package com.google.firebase.auth;

/**
 * Plain stand-in for Firebase Auth's sign-in result (sign-in service, not rebuilt). The signed-in
 * user is read from FirebaseAuth.getCurrentUser().
 */
public class AuthResult {

    AuthResult() {
    }
}
