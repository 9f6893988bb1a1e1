// Stand-in for Sentry's envelope consumer interface.
package io.sentry;

public interface EnvelopeConsumer {
    void accept(Object value);
}
