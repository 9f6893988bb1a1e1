/*
 * Holds one document's snapshot with its FirebaseFirestore, its key and two metadata flags. In the
 * tests, a looked-up missing document keeps its key but has a null doc. A document carrying local
 * writes sets both fromCache and hasPendingWrites.
 */
package app.internal;

import com.google.firebase.firestore.FirebaseFirestore;

import model.DocumentBase;
import model.DocumentKey;

/*
 * DocumentSnapshotResult
 *
 * A document snapshot; doc is null when the document does not exist.
 */
public final class DocumentSnapshotResult {
    public final FirebaseFirestore firestore;
    public final DocumentKey key;
    public final DocumentBase doc;
    public final boolean fromCache;
    public final boolean hasPendingWrites;

    public DocumentSnapshotResult(FirebaseFirestore firestore, DocumentKey key, DocumentBase doc, boolean fromCache, boolean hasPendingWrites) {
        this.firestore = firestore;
        this.key = key;
        this.doc = doc;
        this.fromCache = fromCache;
        this.hasPendingWrites = hasPendingWrites;
    }
}
