/*
 * Holds one playWhenReady flag. Unlike the other events here it extends no project type, so it is
 * a plain value object compared only by that boolean.
 */
package app.video.events;

public final class
PlayWhenReadyChanged {
  public final boolean playWhenReady;

  public PlayWhenReadyChanged(boolean playWhenReady) {
    this.playWhenReady = playWhenReady;
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PlayWhenReadyChanged)) return false;
    PlayWhenReadyChanged that = (PlayWhenReadyChanged) other;
    if (this.playWhenReady != that.playWhenReady) return false;
    return true;
  }

  public final int hashCode() {
    // Boolean.hashCode maps true to 1231 and false to 1237.
    return Boolean.hashCode(this.playWhenReady);
  }

  public final String toString() {
    return "OnPlayWhenReadyChanged(playWhenReady=" + this.playWhenReady + ")";
  }
}
