// Stand-in for Sentry's SentryClient.
package io.sentry;

public class SentryClient {
    public final Logger logger;

    public SentryClient(Logger logger) {
        this.logger = logger;
    }
}
