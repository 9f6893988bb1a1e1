// Stand-in for Sentry's Session.
package io.sentry;

import java.util.Date;

public class Session {
    public final Date started;

    public Session(Date started) {
        this.started = started;
    }
}
