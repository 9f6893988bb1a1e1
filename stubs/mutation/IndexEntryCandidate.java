// Stand-in for Firestore's Overlay.
package mutation;

public class IndexEntryCandidate {
    public final Mutation mutation;
    public final int largestBatchId;

    public IndexEntryCandidate(Mutation mutation, int largestBatchId) {
        this.mutation = mutation;
        this.largestBatchId = largestBatchId;
    }
}
