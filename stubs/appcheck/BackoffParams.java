// Stand-in for App Check's DefaultAppCheckToken.
package appcheck;

import java.util.Base64;
import org.json.JSONException;
import org.json.JSONObject;
import tokenapi.AuthTokenResult;

public class BackoffParams extends AuthTokenResult {
    public final long receivedAtMillis;
    public final long expiresInMillis;

    public BackoffParams(String token, long receivedAtMillis, long expiresInMillis) {
        this.token = token;
        this.receivedAtMillis = receivedAtMillis;
        this.expiresInMillis = expiresInMillis;
    }

    // Reads the JWT's iat and exp claims, in seconds.
    public static BackoffParams parse(String token) throws JSONException {
        JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1])));
        long issuedAt = claims.getLong("iat");
        return new BackoffParams(token, issuedAt * 1000, (claims.getLong("exp") - issuedAt) * 1000);
    }
}
