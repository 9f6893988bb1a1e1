// Stand-in for Sentry's hint consumer.
package io.sentry.util;

public interface c_2 {
    void accept(Object value);
}
