/*
 * A stateless Bound trim event used through one shared INSTANCE; every
 * TrimPlaybackSliderDragFinished object equals every other, matching its fixed hash.
 */
package app.video.events;

import trim.Bound;

public final class
TrimPlaybackSliderDragFinished extends Bound {
  public static final TrimPlaybackSliderDragFinished INSTANCE = new TrimPlaybackSliderDragFinished();

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof TrimPlaybackSliderDragFinished)) return false;
    return true;
  }

  public final int hashCode() {
    return -1354148179;
  }

  public final String toString() {
    return "OnTrimPlaybackSliderDragFinished";
  }
}
