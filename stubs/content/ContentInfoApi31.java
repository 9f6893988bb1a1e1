// Stand-in for androidx's ContentInfoCompat builder on Android 12 and later.
package content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public class ContentInfoApi31 implements ContentInfoBuilder {
    public final ContentInfo.Builder builder;

    public ContentInfoApi31(ClipData clip, int source) {
        builder = new ContentInfo.Builder(clip, source);
    }

    @Override public void setLinkUri(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    /**
     * Platform ContentInfo, not androidx's ContentInfoCompat.
     */
    @Override public Object build() {
        return builder.build();
    }
}
