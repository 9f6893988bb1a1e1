// Stand-in for FirebaseFirestore.
package com.google.firebase.firestore;

import android.content.Context;

import tokens.AuthStateHolder;
import tokens.AuthTokenProvider;

public class FirebaseFirestore {
    public util.Function providerFactory = settings -> new core.ComponentProvider(settings);
    public final Context context;
    public final String databaseId;
    public final String persistenceKey;
    public final AuthTokenProvider authProvider;
    public final AuthStateHolder appCheckProvider;
    public FirestoreSettings settings;
    public final Object lock = new Object();
    public final Object metadata;

    public FirebaseFirestore(Context context, String databaseId, String persistenceKey, AuthTokenProvider authProvider, AuthStateHolder appCheckProvider, FirestoreSettings settings, Object metadata) {
        this.context = context;
        this.databaseId = databaseId;
        this.persistenceKey = persistenceKey;
        this.authProvider = authProvider;
        this.appCheckProvider = appCheckProvider;
        this.settings = settings;
        this.metadata = metadata;
    }
}
