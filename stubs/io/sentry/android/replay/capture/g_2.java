// Stand-in for Sentry's base replay capture strategy.
package io.sentry.android.replay.capture;

import io.sentry.protocol.t_2;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;

public abstract class g_2 {
    public static final KProperty[] r = {property("currentReplayId"), property("currentSegment"), property("screenAtStart")};
    public final t_2 replayId;
    public final PropertyDelegate m = new PropertyDelegate();

    public g_2(t_2 replayId) {
        this.replayId = replayId;
    }

    static KProperty property(String name) {
        return new MutablePropertyReference1Impl(g_2.class, name, "", 0);
    }

    public t_2 i() {
        return replayId;
    }
}
