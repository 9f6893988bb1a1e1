// Stand-in for Firestore's SnapshotVersion.
package model;

public class SnapshotVersion implements Comparable<SnapshotVersion> {
    public static final SnapshotVersion NONE = new SnapshotVersion(0);
    /**
     * Holds one long; Firestore's SnapshotVersion holds a Timestamp.
     */
    public final long micros;

    public SnapshotVersion(long micros) {
        this.micros = micros;
    }

    @Override public int compareTo(SnapshotVersion other) {
        return Long.compare(micros, other.micros);
    }

    @Override public boolean equals(Object other) {
        return other instanceof SnapshotVersion && micros == ((SnapshotVersion) other).micros;
    }

    @Override public int hashCode() {
        return Long.hashCode(micros);
    }
}
