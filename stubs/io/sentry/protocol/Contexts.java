// Stand-in for Sentry's Contexts.
package io.sentry.protocol;

import java.util.HashMap;
import java.util.Map;

public class Contexts extends HashMap<String, Object> {
    public Contexts() {
    }

    public Contexts(Map<String, Object> contexts) {
        super(contexts);
    }

    public Object toContextType(Class<?> type, String key) {
        Object value = get(key);
        return type.isInstance(value) ? value : null;
    }

    public void setApp(App app) {
        put("app", app);
    }
}
