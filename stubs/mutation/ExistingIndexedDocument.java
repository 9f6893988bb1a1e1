// Stand-in for Firestore's mutation that needs the existing document (a patch).
package mutation;

import java.util.Map;

import model.DocumentKey;

public class ExistingIndexedDocument extends Mutation {
    public ExistingIndexedDocument(DocumentKey key, Map<String, Object> value) {
        super(key, value);
    }
}
