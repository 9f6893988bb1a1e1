// Stand-in for Firestore's App Check credentials provider.
package tokens;

import appcheck.BackoffResult;
import interop.AuthListener;
import interop.AuthProvider;

public class AuthStateHolder {
    public AuthProvider appCheckProvider;
    public BackoffResult lastResult;
    public AuthListener tokenListener = result -> lastResult = result;
    public boolean forceRefresh;

    public synchronized void invalidateToken() {
        forceRefresh = true;
    }
}
