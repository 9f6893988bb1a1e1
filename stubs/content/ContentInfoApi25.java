// Stand-in for androidx's ContentInfoCompat builder before Android 12.
package content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public class ContentInfoApi25 implements ContentInfoBuilder {
    public final ClipData clip;
    public Uri linkUri;
    public Bundle extras;

    /**
     * The source is dropped, unlike androidx, which keeps it for the built content.
     */
    public ContentInfoApi25(ClipData clip, int source) {
        this.clip = clip;
    }

    @Override public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override public Object build() {
        return this;
    }
}
