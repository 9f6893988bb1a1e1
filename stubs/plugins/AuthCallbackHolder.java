// Stand-in for a plugin's holder of the App Check provider.
package plugins;

import java.util.concurrent.atomic.AtomicReference;

import interop.AuthProvider;

public class AuthCallbackHolder {
    public final AtomicReference<AuthProvider> providerRef = new AtomicReference<>();
}
