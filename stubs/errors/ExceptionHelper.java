// Stand-in for the channel's and Firestore's error helpers.
package errors;

import java.util.Arrays;

public class ExceptionHelper {
    // The exception's class name, message and cause, as the channel replies an error.
    public static Object wrapError(Throwable exception) {
        return Arrays.asList(exception.getClass().getName(), exception.getMessage(), String.valueOf(exception.getCause()));
    }

    public static IllegalStateException fail(String message) {
        return new IllegalStateException("INTERNAL ASSERTION FAILED: " + message);
    }
}
