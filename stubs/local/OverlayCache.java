// Stand-in for Firestore's in-memory document overlay cache.
package local;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import model.DocumentKey;
import mutation.IndexEntryCandidate;

public class OverlayCache {
    public final Map<DocumentKey, IndexEntryCandidate> overlays = new HashMap<>();

    public void removeOverlaysForBatchId(int batchId) {
        overlays.values().removeIf(overlay -> overlay.largestBatchId == batchId);
    }

    // The overlays after sinceBatchId in the collection group, oldest batch first, at most count of them.
    public Map getOverlays(int sinceBatchId, int count, String collectionGroup) {
        Map<DocumentKey, IndexEntryCandidate> result = new HashMap<>();
        // Cuts at count even mid-batch; Firestore returns whole batches.
        overlays.values().stream()
                .filter(overlay -> overlay.largestBatchId > sinceBatchId && overlay.mutation.key.getCollectionGroup().equals(collectionGroup))
                .sorted(Comparator.comparingInt(overlay -> overlay.largestBatchId))
                .limit(count)
                .forEach(overlay -> result.put(overlay.mutation.key, overlay));
        return result;
    }
}
