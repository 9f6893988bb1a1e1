// Stand-in for Sentry's ScopeCallback interface.
package io.sentry;

public interface l2_2 {
    void g(o0_2 scope);
}
