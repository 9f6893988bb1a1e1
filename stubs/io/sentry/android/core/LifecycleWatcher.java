// Stand-in for Sentry's app start state.
package io.sentry.android.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class LifecycleWatcher {
    public final AtomicLong lastUpdatedSession = new AtomicLong();
    public final AtomicBoolean isFreshSession = new AtomicBoolean();
}
