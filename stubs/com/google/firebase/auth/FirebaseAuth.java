// Stand-in for FirebaseAuth.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import appcontext.FirebaseContext;
import authinterop.AuthInstance;
import tokens.TokenResult;

public class FirebaseAuth implements AuthInstance {
    public static final Map<FirebaseContext, FirebaseAuth> instances = new HashMap<>();
    public final Object app;
    public final List idTokenListeners = new CopyOnWriteArrayList();
    public final AuthApiClient apiClient = new AuthApiClient();
    public Object tenantId;
    public final IdTokenRefresher refresher = new IdTokenRefresher();
    public String currentUser;
    public String token;
    public int tokensIssued;

    public FirebaseAuth(Object app) {
        this.app = app;
    }

    public static synchronized FirebaseAuth getInstance(FirebaseContext app) {
        return instances.computeIfAbsent(app, FirebaseAuth::new);
    }

    public IdTokenRefresher getIdTokenRefresher() {
        return refresher;
    }

    // The signed-in user's id token, issued anew when forced or not yet issued.
    @Override public synchronized Task getAccessToken(boolean forceRefresh) {
        if (currentUser == null) {
            return Tasks.forException(new IllegalStateException("No user is signed in"));
        }
        if (forceRefresh || token == null) {
            // Tokens are the user plus a running count, so user u's first token is "u.1" and a
            // forced refresh gives "u.2", unlike Firebase Auth's server-issued tokens.
            token = currentUser + "." + ++tokensIssued;
        }
        return Tasks.forResult(new TokenResult(token));
    }
}
