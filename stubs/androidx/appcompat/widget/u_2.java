// Stand-in for the second SQLite batch row decoder, reading the same blob encoding.
package androidx.appcompat.widget;

public class u_2 extends sqlite.RowDecoder {
    public Object m(int batchId, byte[] blob) {
        return decode(batchId, blob);
    }
}
