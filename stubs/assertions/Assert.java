// Stand-in for Firestore's Assert.
package assertions;

public class Assert {
    public static void hardAssert(String message, boolean condition) {
        if (!condition) {
            // Throws IllegalStateException; Firestore throws AssertionError.
            throw errors.ExceptionHelper.fail(message);
        }
    }
}
