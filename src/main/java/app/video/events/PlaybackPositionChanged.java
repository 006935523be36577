/*
 * Camera-screen content reporting the current playback position in milliseconds as a long,
 * compared and hashed by that value alone.
 */
package app.video.events;

import app.zalvalix.util2.CameraScreenContent;

public final class
PlaybackPositionChanged extends CameraScreenContent {
  public final long positionMillis;

  public PlaybackPositionChanged(long positionMillis) {
    this.positionMillis = positionMillis;
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PlaybackPositionChanged)) return false;
    PlaybackPositionChanged that = (PlaybackPositionChanged) other;
    if (this.positionMillis != that.positionMillis) return false;
    return true;
  }

  public final int hashCode() {
    // Long.hashCode folds the high word into the low one: 65000 ms has a zero high word and hashes
    // to 65000.
    return Long.hashCode(this.positionMillis);
  }

  public final String toString() {
    return "OnPlaybackPositionChanged(positionMillis=" + this.positionMillis + ")";
  }
}
