// Stand-in for Sentry's Scope.
package io.sentry;

import callbacks.ScopedCallback;
import holders.ContextHolder;
import io.sentry.protocol.Contexts;
import io.sentry.protocol.SentryId;

public class Scope implements IScope {
    public String screen;
    public Contexts contexts = new Contexts();
    public final SentryOptions options;
    public Session session;
    public ContextHolder propagationContext;
    public Object transaction;
    public SentryId replayId;

    public Scope(SentryOptions options) {
        this.options = options;
    }

    public Scope(Scope scope) {
        this(scope.options);
        screen = scope.screen;
        contexts = new Contexts(scope.contexts);
        session = scope.session;
        propagationContext = scope.propagationContext;
        transaction = scope.transaction;
        replayId = scope.replayId;
    }

    public void setReplayId(SentryId replayId) {
        this.replayId = replayId;
    }

    /**
     * Not synchronized, unlike Sentry, which holds a lock while the callback runs.
     */
    public void withTransaction(ScopedCallback callback) {
        callback.accept(transaction);
    }
}
