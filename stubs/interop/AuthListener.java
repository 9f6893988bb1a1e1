// Stand-in for Firebase's AppCheckTokenListener.
package interop;

import appcheck.BackoffResult;

public interface AuthListener {
    void onTokenChanged(BackoffResult result);
}
