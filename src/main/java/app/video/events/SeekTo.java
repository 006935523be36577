/*
 * A playback action requesting a jump to a position in milliseconds, and two requests are equal
 * only when their millis match exactly.
 */
package app.video.events;

public final class
SeekTo extends PlaybackAction {
  public final long millis;

  public SeekTo(long millis) {
    this.millis = millis;
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof SeekTo)) return false;
    SeekTo that = (SeekTo) other;
    if (this.millis != that.millis) return false;
    return true;
  }

  public final int hashCode() {
    return Long.hashCode(this.millis);
  }

  public final String toString() {
    return "SeekTo(millis=" + this.millis + ")";
  }
}
