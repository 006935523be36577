/*
 * A stateless screen event shared as INSTANCE, built by passing 16 to the ScreenEvent constructor;
 * every PlaybackSliderDragFinished object equals every other, matching its fixed hash code.
 */
package app.video.events;

import app.zalvalix.util2.ScreenEvent;

public final class
PlaybackSliderDragFinished extends ScreenEvent {
  public static final PlaybackSliderDragFinished INSTANCE = new PlaybackSliderDragFinished(16);

  public PlaybackSliderDragFinished(int i) {
    super(i);
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PlaybackSliderDragFinished)) return false;
    return true;
  }

  public final int hashCode() {
    return 39153876;
  }

  public final String toString() {
    return "OnPlaybackSliderDragFinished";
  }
}
