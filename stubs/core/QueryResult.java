// Stand-in for Firestore's ViewSnapshot.
package core;

import java.util.List;

public class QueryResult {
    public final List documents;

    public QueryResult(List documents) {
        this.documents = documents;
    }
}
