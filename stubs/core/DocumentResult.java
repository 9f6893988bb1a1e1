// Stand-in for Firestore's Query.
package core;

public class DocumentResult {
    public final String path;

    public DocumentResult(String path) {
        this.path = path;
    }
}
