// Stand-in for a supplier interface of the app's Firestore part.
package util;

public interface ViewFilterCallback {
    Object get();
}
