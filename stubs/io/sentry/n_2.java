// Stand-in for Sentry's envelope item and the set it is marked done in.
package io.sentry;

import java.util.Set;

public class n_2 {
    public final Set C;
    public final Object f;

    public n_2(Set C, Object f) {
        this.C = C;
        this.f = f;
    }
}
