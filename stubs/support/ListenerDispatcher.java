// Stand-in for App Check's dispatch to a legacy token listener, which it no longer supports.
package support;

public class ListenerDispatcher {
    public static void dispatch(Object listener) {
        throw new UnsupportedOperationException("Legacy App Check listener is not supported: " + listener);
    }
}
