package jp.co.velralio.dsdk.core.manager;

import java.net.URL;

/**
 *  A wrapper class for URL and Version.
 */
public final class URLAndVersion {
  /** URL */
  private URL url;
  /** Version number */
  private String version;

  /**
   * Constructor
   * @param url     URL
   * @param version Version number
   */
  public URLAndVersion(URL url, String version) {
    this.url     = url;
    this.version = version;
  }

  /**
   * Get URL.
   * @return url
   */
  public URL getURL() {
    return url;
  }

  /**
   * Get version number.
   * @return version
   */
  public String getVersion() {
    return version;
  }

  /**
   * Returns a hash code value for the url and version.
   *
   * @return A hash code value for this url and version.
   */
  public int hashCode() {
    // Throws NullPointerException when url is null. A null version contributes nothing, so it
    // hashes the same as the URL alone.
    int hash = url.hashCode();
    if (version != null) {
      hash ^= version.hashCode();
    }
    return hash;
  }

  /**
   * Checks whether the url and version are equal to those of another object.
   * @param o The object
   * @return true if both are equal.
   */
  public boolean equals(Object o) {
    if (!(o instanceof URLAndVersion)) {
      return false;
    }
    URLAndVersion uv = (URLAndVersion)o;
    // Versions match when both are null or equal; url must be non-null, otherwise this throws.
    return (url.equals(uv.url)) &&
        ((version == uv.version) ||
        (version != null && version.equals(uv.version)));
  }
}
