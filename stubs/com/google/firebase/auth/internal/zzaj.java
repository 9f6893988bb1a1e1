// Stand-in for Firebase Auth's MultiFactorResolver implementation.
package com.google.firebase.auth.internal;

import com.google.firebase.auth.MultiFactorResolver;

public class zzaj extends MultiFactorResolver {
    public final String c;
    public final Object e;
    public final PendingCredential b;

    public zzaj(String c, Object e, PendingCredential b) {
        this.c = c;
        this.e = e;
        this.b = b;
    }
}
