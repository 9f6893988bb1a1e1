// Stand-in for Firestore's RemoteSerializer.
package remote;

import model.SnapshotVersion;

public class ProtoConverter {
    public static SnapshotVersion decodeVersion(Object time) {
        return new SnapshotVersion((Long) time);
    }

    // A write result's version: its own update time, else the commit's.
    public static Object decodeMutationResult(Object writeResult, SnapshotVersion commitVersion) {
        return writeResult != null ? decodeVersion(writeResult) : commitVersion;
    }
}
