// Stand-in for Sentry's Session.
package io.sentry;

import java.util.Date;

public class p4_2 {
    public final Date a;

    public p4_2(Date a) {
        this.a = a;
    }
}
