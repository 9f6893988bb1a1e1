// Stand-in for Firestore's channel credentials.
package remote;

import tokens.AuthStateHolder;
import tokens.AuthTokenProvider;

public class ChannelCredentials {
    public final AuthTokenProvider authProvider;
    public final AuthStateHolder appCheckProvider;

    public ChannelCredentials(AuthTokenProvider authProvider, AuthStateHolder appCheckProvider) {
        this.authProvider = authProvider;
        this.appCheckProvider = appCheckProvider;
    }
}
