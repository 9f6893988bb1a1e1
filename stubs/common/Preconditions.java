// Stand-in for Firestore's Logger.
package common;

public class Preconditions {
    /**
     * Always logs; Firestore's Logger.debug needs debug logging on.
     */
    public static void debug(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
