// Stand-in for Sentry's envelope item and the set it is marked done in.
package io.sentry;

import java.util.Set;

public class Envelope {
    public final Set done;
    public final Object id;

    public Envelope(Set done, Object id) {
        this.done = done;
        this.id = id;
    }
}
