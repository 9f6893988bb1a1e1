// Stand-in for Firebase Auth's continuation after a second-factor sign-in.
package support;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.internal.MultiFactorResolverImpl;

public class ResolverContinuation implements Continuation<Object, Task<Object>> {
    public final MultiFactorResolverImpl resolver;

    public ResolverContinuation(MultiFactorResolverImpl resolver) {
        this.resolver = resolver;
    }

    @Override public Task<Object> then(Task<Object> task) {
        return task;
    }
}
