// Stand-in for the index backfiller's per-group result.
package local;

public class IndexUpdateResult {
    public final int batchId;
    public final DocumentMap documents;

    public IndexUpdateResult(int batchId, DocumentMap documents) {
        this.batchId = batchId;
        this.documents = documents;
    }

    public static IndexUpdateResult of(int batchId, Object documents) {
        return new IndexUpdateResult(batchId, (DocumentMap) documents);
    }
}
