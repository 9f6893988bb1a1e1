// Stand-in for Firestore's Firebase Auth credentials provider.
package tokens;

import app.internal.CallbackDispatcher;

import authinterop.AuthInstance;

public class AuthTokenProvider {
    public int tokenCounter;
    public AuthInstance authProvider;
    public boolean forceRefresh;
    public final Object idTokenListener = (Runnable) this::refreshState;

    public synchronized Object getToken() {
        boolean force = forceRefresh;
        forceRefresh = false;
        // With no provider, Firestore returns a failed task; here this throws
        // NullPointerException.
        return authProvider.getAccessToken(force).continueWithTask(new CallbackDispatcher(this, tokenCounter));
    }

    public synchronized void refreshState() {
        tokenCounter++;
    }

    public synchronized void invalidateToken() {
        forceRefresh = true;
    }
}
