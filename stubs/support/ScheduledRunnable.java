// Stand-in for scheduled work: 10 stores an App Check token, 20 deletes a Firestore database.
package support;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;

import appcheck.RetryScheduler;
import tokenapi.AuthTokenResult;

public class ScheduledRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ScheduledRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override public void run() {
        switch (kind) {
            case 10: {
                ((RetryScheduler) first).storedToken = (AuthTokenResult) second;
                return;
            }
            default: {
                FirebaseFirestore db = (FirebaseFirestore) first;
                TaskCompletionSource source = (TaskCompletionSource) second;
                // No running-instance check here; Firestore's clear-persistence task fails with a
                // precondition error while the instance is running.
                try {
                    db.context.deleteDatabase("firestore." + db.persistenceKey + "." + db.databaseId);
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
                source.setResult(null);
            }
        }
    }
}
