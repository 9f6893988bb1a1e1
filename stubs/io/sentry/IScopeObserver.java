// Stand-in for Sentry's IScopeObserver.
package io.sentry;

public interface IScopeObserver {
    void setContexts(io.sentry.protocol.Contexts contexts);

    void setTrace(SpanContext spanContext, IScope scope);
}
