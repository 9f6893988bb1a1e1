// Stand-in for Firestore's in-memory LocalStore.
package local;

import java.util.List;

import mutation.MutationBatch;

public class LocalStore {
    public final MutationQueue mutationQueue = new MutationQueue();
    public final OverlayCache overlayCache = new OverlayCache();
    public final LocalDocuments localDocuments = new LocalDocuments(new RemoteDocumentCache(), mutationQueue, overlayCache);

    /**
     * Returns the batch itself; Firestore returns its id with the resulting documents.
     */
    public MutationBatch writeLocally(List mutations) {
        MutationBatch batch = mutationQueue.addMutationBatch(mutations);
        localDocuments.recalculateAndSaveOverlays(localDocuments.remoteDocuments.getAll(batch.getKeys()));
        return batch;
    }
}
