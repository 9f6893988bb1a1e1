// Stand-in for Firestore's IndexBackfiller state.
package local;

import util.ViewFilterCallback;

public class IndexBackfillState {
    public final ViewFilterCallback indexStorageSupplier;
    public final ViewFilterCallback documentViewLoaderSupplier;
    public final int maxDocumentsToProcess;

    public IndexBackfillState(ViewFilterCallback indexStorageSupplier, ViewFilterCallback documentViewLoaderSupplier, int maxDocumentsToProcess) {
        this.indexStorageSupplier = indexStorageSupplier;
        this.documentViewLoaderSupplier = documentViewLoaderSupplier;
        this.maxDocumentsToProcess = maxDocumentsToProcess;
    }
}
