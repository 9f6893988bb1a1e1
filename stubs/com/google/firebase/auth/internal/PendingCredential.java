// Stand-in for Firebase Auth's pending second-factor credential.
package com.google.firebase.auth.internal;

public class PendingCredential {
    public final String b;

    public PendingCredential(String b) {
        this.b = b;
    }
}
