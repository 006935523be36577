/*
 * A screen event carrying the slider's dragged position in milliseconds as a float. Unlike the
 * stateless screen events, its own constructor always passes 16 to ScreenEvent.
 */
package app.video.events;

import app.zalvalix.util2.ScreenEvent;
import app.util.Utils;

public final class
PlaybackSliderDragged extends ScreenEvent {
  public final float millis;

  public PlaybackSliderDragged(float millis) {
    super(16);
    this.millis = millis;
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PlaybackSliderDragged)) return false;
    PlaybackSliderDragged that = (PlaybackSliderDragged) other;
    // Float.compare makes NaN equal to NaN and keeps 0.0f apart from -0.0f, consistent with
    // Float.hashCode.
    if (!(Float.compare(this.millis, that.millis) == 0)) return false;
    return true;
  }

  public final int hashCode() {
    return Float.hashCode(this.millis);
  }

  public final String toString() {
    return Utils.appendFloat("OnPlaybackSliderDragged(millis=", this.millis, ")");
  }
}
