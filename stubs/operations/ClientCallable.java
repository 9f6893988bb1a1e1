// Stand-in for Firestore's cache reads run on the client's queue: 1 reads a document, 2 runs a query.
package operations;

import java.util.Collections;
import java.util.concurrent.Callable;

import core.DatabaseClient;
import core.DocumentResult;
import core.QueryResult;
import local.DocumentMap;
import local.LocalDocuments;
import model.DocumentKey;

public class ClientCallable implements Callable {
    public final int kind;
    public final DatabaseClient client;
    public final Object argument;

    public ClientCallable(int kind, DatabaseClient client, Object argument) {
        this.kind = kind;
        this.client = client;
        this.argument = argument;
    }

    @Override public Object call() {
        LocalDocuments documents = client.componentProvider.localStore.localDocuments;
        switch (kind) {
            case 1: {
                DocumentKey key = (DocumentKey) argument;
                // Returns any view, invalid ones too; Firestore's client gives null for a deleted
                // document and fails for an uncached one.
                return ((DocumentMap) documents.getDocuments(Collections.singleton(key))).docs.get(key);
            }
            default: {
                return new QueryResult(documents.getDocumentsMatchingQuery((DocumentResult) argument));
            }
        }
    }
}
