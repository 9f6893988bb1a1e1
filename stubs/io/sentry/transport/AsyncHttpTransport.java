// Stand-in for Sentry's AsyncHttpTransport.
package io.sentry.transport;

public class AsyncHttpTransport {
    public final io.sentry.SentryOptions options;

    public AsyncHttpTransport(io.sentry.SentryOptions options) {
        this.options = options;
    }
}
