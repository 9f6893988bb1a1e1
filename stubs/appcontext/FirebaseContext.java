// Stand-in for FirebaseApp.
package appcontext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseContext {
    public static final Map<String, FirebaseContext> apps = new ConcurrentHashMap<>();
    public final String name;
    public final String applicationId;

    public FirebaseContext(String name, String applicationId) {
        this.name = name;
        this.applicationId = applicationId;
        apps.put(name, this);
    }

    /**
     * Unknown names give null here, unlike FirebaseApp, which throws.
     */
    public static FirebaseContext getInstance(String name) {
        return apps.get(name);
    }

    public String getPersistenceKey() {
        return name + "+" + applicationId;
    }
}
