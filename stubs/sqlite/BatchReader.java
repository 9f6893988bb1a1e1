// Stand-in for the second SQLite batch row decoder, reading the same blob encoding.
package sqlite;

public class BatchReader extends RowDecoder {
    public Object read(int batchId, byte[] blob) {
        return decode(batchId, blob);
    }
}
