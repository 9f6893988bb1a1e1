// Stand-in for Sentry's envelope cache.
package io.sentry.cache;

public class c_2 {
    public final io.sentry.e4_2 a;

    public c_2(io.sentry.e4_2 a) {
        this.a = a;
    }
}
