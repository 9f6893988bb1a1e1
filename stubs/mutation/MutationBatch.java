// Stand-in for Firestore's MutationBatch.
package mutation;

import java.util.HashSet;
import java.util.List;

public class MutationBatch {
    public final int batchId;
    public final List<Mutation> mutations;

    public MutationBatch(int batchId, List<Mutation> mutations) {
        this.batchId = batchId;
        this.mutations = mutations;
    }

    public HashSet getKeys() {
        HashSet keys = new HashSet();
        for (Mutation mutation : mutations) {
            keys.add(mutation.key);
        }
        return keys;
    }
}
