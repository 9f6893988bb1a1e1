// Stand-in for Firestore's SQLite batch row decoder; a blob holds UTF-8 document paths, one a line.
package sqlite;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import model.DocumentKey;
import mutation.Mutation;
import mutation.MutationBatch;

public class RowDecoder {
    public Object decode(int batchId, byte[] blob) {
        List<Mutation> mutations = new ArrayList<>();
        for (String path : new String(blob, StandardCharsets.UTF_8).split("\n")) {
            if (!path.isEmpty()) {
                mutations.add(new Mutation(new DocumentKey(path), null));
            }
        }
        return new MutationBatch(batchId, mutations);
    }
}
