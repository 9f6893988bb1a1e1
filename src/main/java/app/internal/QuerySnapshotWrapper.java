package app.internal;

import com.google.firebase.firestore.FirebaseFirestore;

import core.QueryResult;

/*
 * QuerySnapshotWrapper
 *
 * A query's snapshot: the query, its result and the FirebaseFirestore.
 */
public final class QuerySnapshotWrapper {
    /**
     * The wrapper itself, so query.query reaches the DocumentResult.
     */
    public final DocumentSnapshotWrapper query;
    public final QueryResult result;
    /**
     * Matches query.firestore when built from a wrapper.
     */
    public final FirebaseFirestore firestore;

    public QuerySnapshotWrapper(DocumentSnapshotWrapper query, QueryResult result, FirebaseFirestore firestore) {
        this.query = query;
        this.result = result;
        this.firestore = firestore;
    }
}
