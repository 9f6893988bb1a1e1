// Stand-in for Firebase's AppCheckToken.
package tokenapi;

public abstract class AuthTokenResult {
    public String token;
}
