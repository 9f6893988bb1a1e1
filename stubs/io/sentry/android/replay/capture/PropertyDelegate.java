// Stand-in for a Kotlin property delegate.
package io.sentry.android.replay.capture;

import java.util.HashMap;
import java.util.Map;

import kotlin.reflect.KProperty;

public class PropertyDelegate {
    public final Map<KProperty, Object> values = new HashMap<>();

    public void setValue(KProperty property, Object value) {
        values.put(property, value);
    }
}
