// Stand-in for Firestore's Mutation.
package mutation;

import java.util.Map;

import model.DocumentKey;
import model.SnapshotVersion;
import model.StoredDocument;

public class Mutation {
    public final DocumentKey key;
    public final Map<String, Object> value;

    public Mutation(DocumentKey key, Map<String, Object> value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Builds a new document; Firestore's applyToLocalView changes the given one.
     */
    public StoredDocument applyTo(StoredDocument document) {
        SnapshotVersion version = document.version != null ? document.version : SnapshotVersion.NONE;
        return new StoredDocument(key, version, value, true);
    }
}
