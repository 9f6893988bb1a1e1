// Stand-in for Firestore's aggregate query run on the client's queue.
package core;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientRunnable implements Runnable {
    public final DatabaseClient client;
    public final DocumentResult query;
    public final List aggregateFields;
    public final TaskCompletionSource source;

    public ClientRunnable(DatabaseClient client, DocumentResult query, List aggregateFields, TaskCompletionSource source, int kind) {
        this.client = client;
        this.query = query;
        this.aggregateFields = aggregateFields;
        this.source = source;
    }

    @Override public void run() {
        Map<Object, Long> counts = new HashMap<>();
        // Each field gets the local match count, where Firestore computes aggregates on the
        // server.
        long count = client.componentProvider.localStore.localDocuments.getDocumentsMatchingQuery(query).size();
        for (Object field : aggregateFields) {
            counts.put(field, count);
        }
        source.setResult(counts);
    }
}
