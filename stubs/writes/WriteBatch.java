// Stand-in for Firestore's WriteBatch.
package writes;

import java.util.ArrayList;
import java.util.List;

public class WriteBatch {
    public final List mutations = new ArrayList();
}
