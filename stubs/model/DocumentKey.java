// Stand-in for Firestore's DocumentKey.
package model;

public class DocumentKey implements Comparable<DocumentKey> {
    public final String path;

    /**
     * Accepts any string; Firestore asserts the path has an even number of segments.
     */
    public DocumentKey(String path) {
        this.path = path;
    }

    public String getParent() {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    public String getCollectionGroup() {
        String parent = getParent();
        return parent.substring(parent.lastIndexOf('/') + 1);
    }

    @Override public int compareTo(DocumentKey other) {
        return path.compareTo(other.path);
    }

    @Override public boolean equals(Object other) {
        return other instanceof DocumentKey && path.equals(((DocumentKey) other).path);
    }

    @Override public int hashCode() {
        return path.hashCode();
    }
}
