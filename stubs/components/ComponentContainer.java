// Stand-in for Firebase's ComponentContainer.
package components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import inject.ResultHolder;

public class ComponentContainer {
    public final Map<Object, List<Object>> registry = new HashMap<>();

    public ComponentContainer add(Object key, Object component) {
        registry.computeIfAbsent(key, k -> new ArrayList<>()).add(component);
        return this;
    }

    public Object get(Object key) {
        List<Object> components = registry.get(key);
        return components == null ? null : components.get(0);
    }

    public ResultHolder getProvider(Class<?> type) {
        return () -> get(type);
    }

    public ResultHolder setOf(Class<?> type) {
        return () -> new HashSet<>(registry.getOrDefault(type, new ArrayList<>()));
    }
}
