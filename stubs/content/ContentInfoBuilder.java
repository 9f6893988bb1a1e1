// Stand-in for androidx's ContentInfoCompat.Builder.
package content;

public interface ContentInfoBuilder {
    void setLinkUri(android.net.Uri linkUri);

    void setExtras(android.os.Bundle extras);

    Object build();
}
