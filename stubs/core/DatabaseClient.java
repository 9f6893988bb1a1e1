// Stand-in for Firestore's FirestoreClient, working on its local store only.
package core;

import java.util.ArrayList;

import database.DatabaseInfo;
import util.AsyncQueue;

public class DatabaseClient {
    public final DatabaseInfo databaseInfo;
    public final Object authProvider;
    public final Object appCheckProvider;
    public final AsyncQueue asyncQueue;
    public final ComponentProvider componentProvider;

    public DatabaseClient(Object context, DatabaseInfo databaseInfo, Object authProvider, Object appCheckProvider, AsyncQueue asyncQueue, Object metadata, ComponentProvider componentProvider) {
        this.databaseInfo = databaseInfo;
        this.authProvider = authProvider;
        this.appCheckProvider = appCheckProvider;
        this.asyncQueue = asyncQueue;
        this.componentProvider = componentProvider;
    }

    public void checkNotTerminated() {
        if (asyncQueue.isShuttingDown()) {
            throw new IllegalStateException("The client has already been terminated");
        }
    }

    public Object write(ArrayList mutations) {
        return asyncQueue.executor.enqueue(() -> componentProvider.localStore.writeLocally(mutations));
    }
}
