// Stand-in for Sentry's Scope.
package io.sentry;

import callbacks.ScopedCallback;
import holders.ContextHolder;
import io.sentry.protocol.c_2;
import io.sentry.protocol.t_2;

public class k2_2 implements o0_2 {
    public String e;
    public c_2 q = new c_2();
    public final e4_2 l;
    public p4_2 m;
    public ContextHolder s;
    public Object transaction;
    public t_2 replayId;

    public k2_2(e4_2 l) {
        this.l = l;
    }

    public k2_2(k2_2 scope) {
        this(scope.l);
        e = scope.e;
        q = new c_2(scope.q);
        m = scope.m;
        s = scope.s;
        transaction = scope.transaction;
        replayId = scope.replayId;
    }

    public void b(t_2 replayId) {
        this.replayId = replayId;
    }

    public void f(ScopedCallback callback) {
        callback.accept(transaction);
    }
}
