// Stand-in for a Kotlin property delegate.
package io.sentry.android.replay.capture;

import java.util.HashMap;
import java.util.Map;

import reflection.PropertyRef;

public class PropertyDelegate {
    public final Map<PropertyRef, Object> values = new HashMap<>();

    public void b(PropertyRef property, Object value) {
        values.put(property, value);
    }
}
