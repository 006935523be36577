/*
 * Camera-screen content wrapping a PlayerError, and its equality and hashing both delegate to that
 * error.
 */
package app.video.events;

import app.zalvalix.util2.CameraScreenContent;
import player.PlayerError;

public final class
PlaybackFailed extends CameraScreenContent {
  public final PlayerError error;

  public PlaybackFailed(PlayerError error) {
    this.error = error;
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PlaybackFailed)) return false;
    PlaybackFailed that = (PlaybackFailed) other;
    // error must be non-null, since this line and hashCode both call methods on it directly and
    // would throw NullPointerException on null.
    if (!this.error.equals(that.error)) return false;
    return true;
  }

  public final int hashCode() {
    return this.error.hashCode();
  }

  public final String toString() {
    return "OnError(error=" + this.error + ")";
  }
}
