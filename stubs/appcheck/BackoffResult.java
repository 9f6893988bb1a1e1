// Stand-in for App Check's token result handed to listeners.
package appcheck;

import tokenapi.AuthTokenResult;

public class BackoffResult {
    public final String token;

    public BackoffResult(String token) {
        this.token = token;
    }

    public static BackoffResult from(AuthTokenResult result) {
        return new BackoffResult(result.token);
    }
}
