// Stand-in for Sentry's hint consumer.
package io.sentry.util;

public interface SentryConsumer {
    void accept(Object value);
}
