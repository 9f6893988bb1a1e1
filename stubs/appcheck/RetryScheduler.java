// Stand-in for App Check's DefaultFirebaseAppCheck.
package appcheck;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import interop.AuthListener;
import interop.AuthProvider;
import tokenapi.AuthTokenResult;

public class RetryScheduler implements AuthProvider {
    public final Executor executor;
    public AuthTokenResult cachedToken;
    public AuthTokenResult storedToken;
    public final TokenRefresher refresher = new TokenRefresher();
    public final List appCheckListeners = new ArrayList();
    public final List<AuthListener> tokenListeners = new ArrayList<>();

    public RetryScheduler(Executor executor) {
        this.executor = executor;
    }

    public void addTokenListener(AuthListener listener) {
        tokenListeners.add(listener);
    }
}
