// Stand-in for App Check's token refresher.
package appcheck;

public class TokenRefresher {
    public long nextRefreshMillis;
}
