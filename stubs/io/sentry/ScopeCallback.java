// Stand-in for Sentry's ScopeCallback interface.
package io.sentry;

public interface ScopeCallback {
    void run(IScope scope);
}
