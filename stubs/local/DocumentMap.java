// Stand-in for Firestore's immutable document map, ordered by key.
package local;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import model.DocumentKey;
import model.StoredDocument;

public class DocumentMap {
    public final TreeMap<DocumentKey, StoredDocument> docs = new TreeMap<>();

    public int size() {
        return docs.size();
    }

    public Iterator<Map.Entry<DocumentKey, StoredDocument>> iterator() {
        return docs.entrySet().iterator();
    }
}
