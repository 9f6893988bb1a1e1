// Stand-in for Firestore's IndexManager.
package local;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import model.DocumentKey;
import model.IndexOffset;
import model.SnapshotVersion;
import model.StoredDocument;

public class IndexStorage {
    // Least recently updated first.
    public final LinkedHashMap<String, IndexOffset> offsets = new LinkedHashMap<>();
    public final Map<DocumentKey, StoredDocument> entries = new HashMap<>();

    public String nextCollectionGroupToUpdate() {
        return offsets.isEmpty() ? null : offsets.keySet().iterator().next();
    }

    public IndexOffset getMinOffset(String collectionGroup) {
        IndexOffset offset = offsets.get(collectionGroup);
        return offset != null ? offset : new IndexOffset(SnapshotVersion.NONE, new DocumentKey(""), -1);
    }

    public void updateIndexEntries(DocumentMap documents) {
        // Only stores the given documents; Firestore's IndexManager instead computes and writes
        // index entries for each document from its field indexes.
        entries.putAll(documents.docs);
    }

    public void updateCollectionGroup(String collectionGroup, IndexOffset offset) {
        offsets.remove(collectionGroup);
        offsets.put(collectionGroup, offset);
    }
}
