/*
 * Holds a media item's URI string, fixed at construction.
 */
package unnamed;

public final class MediaItem {
    public final String uri;

    public MediaItem(String uri) {
        this.uri = uri;
    }
}
