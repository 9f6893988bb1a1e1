// Stand-in for Firebase's InteropAppCheckTokenProvider.
package interop;

public interface AuthProvider {
}
