// Stand-in for Sentry's app start state.
package io.sentry.android.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class n0_2 {
    public final AtomicLong a = new AtomicLong();
    public final AtomicBoolean b = new AtomicBoolean();
}
