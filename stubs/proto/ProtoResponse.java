// Stand-in for Firestore's CommitResponse.
package proto;

import java.util.List;

public class ProtoResponse {
    public final Object commitTime;
    public final List writeResults;

    public ProtoResponse(Object commitTime, List writeResults) {
        this.commitTime = commitTime;
        this.writeResults = writeResults;
    }

    public Object getCommitTime() {
        return commitTime;
    }

    public int getWriteResultsCount() {
        return writeResults.size();
    }

    public Object getWriteResults(int index) {
        return writeResults.get(index);
    }
}
