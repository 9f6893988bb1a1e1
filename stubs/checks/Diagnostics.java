// Stand-in for Play services' Preconditions and Firestore's Logger.
package checks;

import android.util.Log;

public class Diagnostics {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /**
     * Always logs at debug, ignoring the level that Firestore's Logger filters on.
     */
    public static void log(int level, String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
