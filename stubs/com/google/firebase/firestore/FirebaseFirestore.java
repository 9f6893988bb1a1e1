// Stand-in for FirebaseFirestore.
package com.google.firebase.firestore;

import android.content.Context;

import tokens.AuthStateHolder;
import tokens.AuthTokenProvider;

public class FirebaseFirestore {
    public util.Function a = settings -> new core.ComponentProvider(settings);
    public final Context b;
    public final String c;
    public final String d;
    public final AuthTokenProvider e;
    public final AuthStateHolder f;
    public FirestoreSettings j;
    public final Object k = new Object();
    public final Object l;

    public FirebaseFirestore(Context b, String c, String d, AuthTokenProvider e, AuthStateHolder f, FirestoreSettings j, Object l) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.j = j;
        this.l = l;
    }
}
