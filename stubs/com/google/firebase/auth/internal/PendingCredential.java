// Stand-in for Firebase Auth's pending second-factor credential.
package com.google.firebase.auth.internal;

public class PendingCredential {
    public final String token;

    public PendingCredential(String token) {
        this.token = token;
    }
}
