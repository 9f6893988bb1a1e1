// Stand-in for Sentry's IScopeObserver.
package io.sentry;

public interface p0_2 {
    void k(io.sentry.protocol.c_2 contexts);

    void b(r4_2 spanContext, o0_2 scope);
}
