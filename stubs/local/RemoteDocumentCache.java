// Stand-in for Firestore's in-memory remote document cache.
package local;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import model.DocumentKey;
import model.IndexOffset;
import model.StoredDocument;

public class RemoteDocumentCache {
    public final Map<DocumentKey, StoredDocument> docs = new HashMap<>();

    public Object get(DocumentKey key) {
        StoredDocument document = docs.get(key);
        return document != null ? document : StoredDocument.newInvalidDocument(key);
    }

    public Map getAll(Set keys) {
        Map result = new HashMap();
        for (Object key : keys) {
            result.put(key, get((DocumentKey) key));
        }
        return result;
    }

    // The documents of the collection group after offset, in offset order, at most limit of them.
    public Map getAll(String collectionGroup, IndexOffset offset, int limit) {
        Map result = new HashMap();
        // Orders by each document's version; Firestore orders by the read time stored with each
        // document, a separate value.
        docs.values().stream()
                .filter(document -> document.key.getCollectionGroup().equals(collectionGroup) && IndexOffset.fromDocument(document).compareTo(offset) > 0)
                .sorted(Comparator.comparing(IndexOffset::fromDocument, IndexOffset::compareTo))
                .limit(limit)
                .forEach(document -> result.put(document.key, document));
        return result;
    }
}
