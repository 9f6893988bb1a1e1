// Stand-in for Firebase's InternalAuthProvider.
package authinterop;

import com.google.android.gms.tasks.Task;

public interface AuthInstance {
    Task getAccessToken(boolean forceRefresh);
}
