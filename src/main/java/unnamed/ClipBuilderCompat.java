package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/** Holds the content itself on devices without the platform builder; build returns it. */
public final class ClipBuilderCompat implements ClipBuilder {
    public ClipData clip;
    public int source;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public Object build() {
        return this;
    }
}
