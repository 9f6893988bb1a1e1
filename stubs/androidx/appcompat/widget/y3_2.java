// Stand-in for Firebase's ComponentContainer.
package androidx.appcompat.widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import inject.ResultHolder;

public class y3_2 {
    public final Map<Object, List<Object>> registry = new HashMap<>();

    public y3_2 add(Object key, Object component) {
        registry.computeIfAbsent(key, k -> new ArrayList<>()).add(component);
        return this;
    }

    public Object a(Class<?> type) {
        return b(type);
    }

    public Object b(Object key) {
        List<Object> components = registry.get(key);
        return components == null ? null : components.get(0);
    }

    public ResultHolder c(Class<?> type) {
        return () -> b(type);
    }

    public ResultHolder h(Class<?> type) {
        return () -> new HashSet<>(registry.getOrDefault(type, new ArrayList<>()));
    }
}
