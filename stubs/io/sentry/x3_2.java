// Stand-in for Sentry's envelope consumer interface.
package io.sentry;

public interface x3_2 {
    void accept(Object value);
}
