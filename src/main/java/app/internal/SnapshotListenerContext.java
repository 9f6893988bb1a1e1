package app.internal;

import com.google.firebase.firestore.FirebaseFirestore;

import model.DocumentKey;

/*
 * SnapshotListenerContext
 *
 * The document a cache read or listener is for.
 */
public final class SnapshotListenerContext {
    /**
     * A key with no cache entry fails the read with UNAVAILABLE; a cached missing document gives
     * null.
     */
    public final DocumentKey key;
    public final FirebaseFirestore firestore;

    public SnapshotListenerContext(DocumentKey key, FirebaseFirestore firestore) {
        this.key = key;
        this.firestore = firestore;
    }
}
