package unnamed;

import java.util.Objects;

/**
 * The key of an url.
 *
 * <p>Two {@link UrlKey}s with same {@link #name}, {@link #label} and {@link #url} are considered
 * equal.
 */
public final class UrlKey extends BaseKey {

  /** The label of the key, {@code null} if not set. */
  public final String label;
  /** The url of the key. */
  public final String url;

  /**
   * Creates an url key.
   *
   * @param name The name of the key.
   * @param label The label of the key, {@code null} if not set.
   * @param url The url of the key.
   */
  public UrlKey(String name, String label, String url) {
    super(name);
    this.label = label;
    this.url = url;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same class, so a subclass instance is never equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UrlKey urlKey = (UrlKey) o;
    // label may be null; name and url must be non-null here and in hashCode.
    return name.equals(urlKey.name) && Objects.equals(label, urlKey.label) && url.equals(urlKey.url);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, with a null label counting as 0, so equal
    // keys hash equally.
    int result = 17;
    result = 31 * result + name.hashCode();
    result = 31 * result + (label != null ? label.hashCode() : 0);
    result = 31 * result + url.hashCode();
    return result;
  }

  @Override
  public String toString() {
    // label is left out of the text.
    return name + ": url=" + url;
  }
}
