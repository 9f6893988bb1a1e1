// Stand-in for Firestore's LocalDocumentsView.
package local;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import core.DocumentResult;
import model.DocumentKey;
import model.StoredDocument;
import mutation.IndexEntryCandidate;
import mutation.Mutation;
import mutation.MutationBatch;

public class LocalDocuments {
    public final RemoteDocumentCache remoteDocuments;
    public final MutationQueue mutationQueue;
    public final OverlayCache overlays;

    public LocalDocuments(RemoteDocumentCache remoteDocuments, MutationQueue mutationQueue, OverlayCache overlays) {
        this.remoteDocuments = remoteDocuments;
        this.mutationQueue = mutationQueue;
        this.overlays = overlays;
    }

    // Each document's overlay becomes the last queued mutation of it; without one it has none.
    public void recalculateAndSaveOverlays(Map documents) {
        for (Object key : documents.keySet()) {
            IndexEntryCandidate overlay = null;
            for (MutationBatch batch : mutationQueue.batches) {
                for (Mutation mutation : batch.mutations) {
                    if (mutation.key.equals(key)) {
                        overlay = new IndexEntryCandidate(mutation, batch.batchId);
                    }
                }
            }
            if (overlay == null) {
                overlays.overlays.remove(key);
            } else {
                overlays.overlays.put((DocumentKey) key, overlay);
            }
        }
    }

    public Object getDocuments(Set keys) {
        Map overlayMap = new HashMap();
        populateOverlays(overlayMap, keys);
        return computeViews(remoteDocuments.getAll(keys), overlayMap, Collections.emptySet());
    }

    public void populateOverlays(Map overlayMap, Set keys) {
        for (Object key : keys) {
            IndexEntryCandidate overlay = overlays.overlays.get(key);
            if (overlay != null && !overlayMap.containsKey(key)) {
                overlayMap.put(key, overlay);
            }
        }
    }

    /**
     * The existenceStateChanged set is ignored here; Firestore uses it to recompute the overlays
     * of those documents.
     */
    public DocumentMap computeViews(Map documents, Map overlayMap, Set existenceStateChanged) {
        DocumentMap result = new DocumentMap();
        for (Object value : documents.values()) {
            StoredDocument document = (StoredDocument) value;
            IndexEntryCandidate overlay = (IndexEntryCandidate) overlayMap.get(document.key);
            result.docs.put(document.key, overlay == null ? document : overlay.mutation.applyTo(document));
        }
        return result;
    }

    // The found local documents whose parent is the query's collection path.
    public List<StoredDocument> getDocumentsMatchingQuery(DocumentResult query) {
        Set<DocumentKey> keys = new HashSet<>(remoteDocuments.docs.keySet());
        keys.addAll(overlays.overlays.keySet());
        keys.removeIf(key -> !key.getParent().equals(query.path));
        return ((DocumentMap) getDocuments(keys)).docs.values().stream().filter(StoredDocument::isFoundDocument).collect(Collectors.toList());
    }
}
