// Stand-in for Sentry's scope callbacks; 19 clears the scope's transaction when it is the gesture listener's.
package callbacks;

import io.sentry.android.core.internal.gestures.SentryGestureListener;
import io.sentry.Scope;

public class ScopedCallback {
    public final int kind;
    public final Object target;
    public final Object scope;

    public ScopedCallback(int kind, Object target, Object scope) {
        this.kind = kind;
        this.target = target;
        this.scope = scope;
    }

    public void accept(Object transaction) {
        if (transaction != null && transaction == ((SentryGestureListener) target).activeTransaction) {
            ((Scope) scope).transaction = null;
        }
    }
}
