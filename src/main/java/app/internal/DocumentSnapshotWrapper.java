/*
 * Binds a query to the FirebaseFirestore it runs on, so that QuerySnapshotWrapper and
 * AggregateRequest can carry both together; a null query task result yields no wrapper.
 */
package app.internal;

import com.google.firebase.firestore.FirebaseFirestore;

import core.DocumentResult;

/*
 * DocumentSnapshotWrapper
 *
 * A query bound to its FirebaseFirestore.
 */
public final class DocumentSnapshotWrapper {
    public final DocumentResult query;
    public final FirebaseFirestore firestore;

    public DocumentSnapshotWrapper(DocumentResult query, FirebaseFirestore firestore) {
        this.query = query;
        this.firestore = firestore;
    }
}
