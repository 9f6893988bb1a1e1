// Stand-in for Firestore's util.Function.
package util;

public interface Function {
    Object apply(Object input);
}
