// Stand-in for Sentry's envelope cache.
package io.sentry.cache;

public class EnvelopeCache {
    public final io.sentry.SentryOptions options;

    public EnvelopeCache(io.sentry.SentryOptions options) {
        this.options = options;
    }
}
