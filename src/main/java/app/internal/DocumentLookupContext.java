/*
 * Carries the FirebaseFirestore against which a transaction's document lookup builds its
 * DocumentSnapshotResult.
 */
package app.internal;

import com.google.firebase.firestore.FirebaseFirestore;

/*
 * DocumentLookupContext
 *
 * A transaction's document lookup.
 */
public final class DocumentLookupContext {
    public final FirebaseFirestore firestore;

    public DocumentLookupContext(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }
}
