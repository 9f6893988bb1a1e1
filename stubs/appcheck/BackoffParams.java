// Stand-in for App Check's DefaultAppCheckToken.
package appcheck;

import tokenapi.AuthTokenResult;

public class BackoffParams extends AuthTokenResult {
    public final long receivedAtMillis;
    public final long expiresInMillis;

    public BackoffParams(String token, long receivedAtMillis, long expiresInMillis) {
        this.token = token;
        this.receivedAtMillis = receivedAtMillis;
        this.expiresInMillis = expiresInMillis;
    }

    // Tokens reach the app already parsed, so a raw token string has no times to read.
    public static BackoffParams parse(String token) {
        throw new IllegalArgumentException("Unparseable App Check token");
    }
}
