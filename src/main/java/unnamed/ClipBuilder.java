package unnamed;

import android.net.Uri;
import android.os.Bundle;

/** Builds the content committed from an input method. */
public interface ClipBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    Object build();
}
