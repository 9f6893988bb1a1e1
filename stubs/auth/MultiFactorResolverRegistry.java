// Stand-in for the auth plugin's registry of resolvers and assertions by id.
package auth;

import java.util.HashMap;
import java.util.Map;

public class MultiFactorResolverRegistry {
    public static final Map<String, Object> resolvers = new HashMap<>();
    public static final Map<String, Object> assertions = new HashMap<>();
}
