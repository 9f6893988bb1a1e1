// Stand-in for Firestore's IndexOffset.
package model;

public class IndexOffset {
    public final SnapshotVersion readTime;
    public final DocumentKey documentKey;
    public final int largestBatchId;

    public IndexOffset(SnapshotVersion readTime, DocumentKey documentKey, int largestBatchId) {
        this.readTime = readTime;
        this.documentKey = documentKey;
        this.largestBatchId = largestBatchId;
    }

    public static IndexOffset fromDocument(DocumentBase document) {
        StoredDocument stored = (StoredDocument) document;
        // Uses the version where Firestore uses the document's read time.
        return new IndexOffset(stored.version, stored.key, -1);
    }

    public int compareTo(IndexOffset other) {
        int result = readTime.compareTo(other.readTime);
        if (result == 0) {
            result = documentKey.compareTo(other.documentKey);
        }
        return result != 0 ? result : Integer.compare(largestBatchId, other.largestBatchId);
    }
}
