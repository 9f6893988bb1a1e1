// Stand-in for Firebase Auth's MultiFactorResolver implementation.
package com.google.firebase.auth.internal;

import com.google.firebase.auth.MultiFactorResolver;

public class MultiFactorResolverImpl extends MultiFactorResolver {
    public final String appName;
    public final Object session;
    public final PendingCredential pendingCredential;

    public MultiFactorResolverImpl(String appName, Object session, PendingCredential pendingCredential) {
        this.appName = appName;
        this.session = session;
        this.pendingCredential = pendingCredential;
    }
}
