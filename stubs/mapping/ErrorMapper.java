// Stand-in for the auth plugin's error mapping.
package mapping;

public class ErrorMapper {
    public static Object fromException(Exception exception) {
        return exception;
    }
}
