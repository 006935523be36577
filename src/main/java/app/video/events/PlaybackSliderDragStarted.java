/*
 * A stateless screen event shared as INSTANCE, built by passing 16 to the ScreenEvent constructor;
 * every PlaybackSliderDragStarted object equals every other, matching its fixed hash.
 */
package app.video.events;

import app.zalvalix.util2.ScreenEvent;

public final class
PlaybackSliderDragStarted extends ScreenEvent {
  public static final PlaybackSliderDragStarted INSTANCE = new PlaybackSliderDragStarted(16);

  public PlaybackSliderDragStarted(int i) {
    super(i);
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PlaybackSliderDragStarted)) return false;
    return true;
  }

  public final int hashCode() {
    return 2143681503;
  }

  public final String toString() {
    return "OnPlaybackSliderDragStarted";
  }
}
