// Stand-in for Sentry's Contexts.
package io.sentry.protocol;

import java.util.HashMap;
import java.util.Map;

public class c_2 extends HashMap<String, Object> {
    public c_2() {
    }

    public c_2(Map<String, Object> contexts) {
        super(contexts);
    }

    public Object d(Class<?> type, String key) {
        Object value = get(key);
        return type.isInstance(value) ? value : null;
    }

    public void b(a_2 app) {
        put("app", app);
    }
}
