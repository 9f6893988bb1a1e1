// Stand-in for Sentry's base replay capture strategy.
package io.sentry.android.replay.capture;

import io.sentry.protocol.t_2;
import reflection.PropertyRef;

public abstract class g_2 {
    public static final PropertyRef[] r = {new PropertyRef(), new PropertyRef(), new PropertyRef()};
    public final t_2 replayId;
    public final PropertyDelegate m = new PropertyDelegate();

    public g_2(t_2 replayId) {
        this.replayId = replayId;
    }

    public t_2 i() {
        return replayId;
    }
}
