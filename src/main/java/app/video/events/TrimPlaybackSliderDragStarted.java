/*
 * A stateless Bound trim event used through one shared INSTANCE; every
 * TrimPlaybackSliderDragStarted object equals every other, matching its fixed hash.
 */
package app.video.events;

import trim.Bound;

public final class
TrimPlaybackSliderDragStarted extends Bound {
  public static final TrimPlaybackSliderDragStarted INSTANCE = new TrimPlaybackSliderDragStarted();

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof TrimPlaybackSliderDragStarted)) return false;
    return true;
  }

  public final int hashCode() {
    return 574715622;
  }

  public final String toString() {
    return "OnTrimPlaybackSliderDragStarted";
  }
}
