package app.internal;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.concurrent.Executor;

import database.DatabaseInfo;

/*
 * FirestoreAsyncFactory
 *
 * Functions bound to a FirebaseFirestore instance; {@code kind} selects
 * which body runs.
 */
public final class FirestoreAsyncFactory
        implements util.Function {
    public final int kind;
    public final FirebaseFirestore firestore;

    public FirestoreAsyncFactory(FirebaseFirestore firestore, int kind) {
        this.kind = kind;
        this.firestore = firestore;
    }

    @Override public final Object apply(Object input) {
        switch (kind) {
            case 0: {
                util.AsyncQueue queue =
                        (util.AsyncQueue) input;
                // Holds firestore.lock while building the client so the settings read from
                // firestore.settings stay consistent for the whole construction.
                synchronized (firestore.lock) {
                    // Host and SSL flag come from the current settings. The component
                    // provider is also built from those same settings.
                    return new core.DatabaseClient(firestore.context, new DatabaseInfo(firestore.databaseId, firestore.persistenceKey, firestore.settings.host, firestore.settings.sslEnabled), firestore.authProvider, firestore.appCheckProvider, queue, firestore.metadata, (core.ComponentProvider) firestore.providerFactory.apply(firestore.settings));
                }
            }
            default: {
                Executor executor =
                        (Executor) input;
                TaskCompletionSource source =
                        new TaskCompletionSource();
                // The work runs on the supplied executor. The returned task completes only once
                // the scheduled runnable sets the source.
                executor.execute(new support.ScheduledRunnable(20, firestore, source));
                return source.getTask();
            }
        }
    }
}
