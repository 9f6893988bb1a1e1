// Stand-in for Firebase's Provider.
package inject;

public interface ResultHolder {
    Object get();
}
