// Stand-in for Sentry's base replay capture strategy.
package io.sentry.android.replay.capture;

import io.sentry.protocol.SentryId;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;

public abstract class BaseCaptureStrategy {
    public static final KProperty[] delegatedProperties = {property("currentReplayId"), property("currentSegment"), property("screenAtStart")};
    public final SentryId replayId = new SentryId();
    public final PropertyDelegate screenAtStart = new PropertyDelegate();

    static KProperty property(String name) {
        return new MutablePropertyReference1Impl(BaseCaptureStrategy.class, name, "", 0);
    }

    public SentryId getCurrentReplayId() {
        return replayId;
    }
}
