// Stand-in for the channel's and Firestore's error helpers.
package errors;

import java.util.ArrayList;

public class ExceptionHelper {
    // The exception's class name, message and cause, as the channel replies an error.
    public static Object wrapError(Throwable exception) {
        ArrayList<Object> error = new ArrayList<>();
        error.add(exception.getClass().getName());
        error.add(exception.getMessage());
        error.add(String.valueOf(exception.getCause()));
        return error;
    }

    public static IllegalStateException fail(String message) {
        return new IllegalStateException("INTERNAL ASSERTION FAILED: " + message);
    }
}
