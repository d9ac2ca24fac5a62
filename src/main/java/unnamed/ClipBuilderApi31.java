/*
 * Adapts ClipBuilder to the platform ContentInfo.Builder. The builder is made once from the clip
 * and source, each setter forwards straight to it, and build returns the platform ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** Builds a platform {@link ContentInfo} (API 31+). */
public final class ClipBuilderApi31 implements ClipBuilder {
    private final ContentInfo.Builder builder;

    public ClipBuilderApi31(ClipData clip, int source) {
        builder = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    @Override
    public Object build() {
        return builder.build();
    }
}
