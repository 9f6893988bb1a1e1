// Stand-in for Firestore's in-memory mutation queue.
package local;

import java.util.ArrayList;
import java.util.List;

import mutation.MutationBatch;

public class MutationQueue {
    public final List<MutationBatch> batches = new ArrayList<>();
    public int nextBatchId = 1;

    public MutationBatch addMutationBatch(List mutations) {
        MutationBatch batch = new MutationBatch(nextBatchId++, mutations);
        batches.add(batch);
        return batch;
    }

    public MutationBatch lookupBatch(int batchId) {
        return batches.stream().filter(batch -> batch.batchId == batchId).findFirst().orElse(null);
    }

    /**
     * Removes any batch; Firestore's in-memory queue asserts it is the oldest.
     */
    public void removeBatch(MutationBatch batch) {
        batches.remove(batch);
    }

    public void performConsistencyCheck() {
        for (int i = 1; i < batches.size(); i++) {
            assertions.Assert.hardAssert("Mutation batches are out of order", batches.get(i - 1).batchId < batches.get(i).batchId);
        }
    }
}
