/*
 * Camera-screen content holding one playing flag, so only two distinct values exist and equality
 * reduces to comparing that boolean.
 */
package app.video.events;

import app.zalvalix.util2.CameraScreenContent;

public final class
IsPlayingChanged extends CameraScreenContent {
  public final boolean isPlaying;

  public IsPlayingChanged(boolean isPlaying) {
    this.isPlaying = isPlaying;
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof IsPlayingChanged)) return false;
    IsPlayingChanged that = (IsPlayingChanged) other;
    if (this.isPlaying != that.isPlaying) return false;
    return true;
  }

  public final int hashCode() {
    // Boolean.hashCode yields 1231 for true and 1237 for false.
    return Boolean.hashCode(this.isPlaying);
  }

  public final String toString() {
    return "OnIsPlayingChanged(isPlaying=" + this.isPlaying + ")";
  }
}
