// Stand-in for androidx's ViewCompat.performReceiveContent.
package content;

import android.view.ContentInfo;
import android.view.View;

public class ContentCompat {
    public static Object performReceiveContent(View view, Object payload) {
        return payload instanceof ContentInfo ? view.performReceiveContent((ContentInfo) payload) : payload;
    }
}
