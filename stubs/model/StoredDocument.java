// Stand-in for Firestore's MutableDocument.
package model;

import java.util.Map;

public class StoredDocument implements DocumentBase {
    public final DocumentKey key;
    public final SnapshotVersion version;
    public final Map<String, Object> data;
    public final boolean localMutations;

    public StoredDocument(DocumentKey key, SnapshotVersion version, Map<String, Object> data, boolean localMutations) {
        this.key = key;
        this.version = version;
        this.data = data;
        this.localMutations = localMutations;
    }

    // A document the cache lacks: no version, no data.
    public static Object newInvalidDocument(DocumentKey key) {
        // Version is null here; Firestore gives an invalid document SnapshotVersion.NONE and an
        // empty value.
        return new StoredDocument(key, null, null, false);
    }

    public boolean hasLocalMutations() {
        return localMutations;
    }

    public boolean isFoundDocument() {
        return data != null;
    }

    public boolean isNoDocument() {
        return data == null && version != null;
    }
}
