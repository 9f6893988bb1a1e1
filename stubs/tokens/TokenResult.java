// Stand-in for Firebase Auth's GetTokenResult.
package tokens;

public class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
