/*
 * A stateless Bound trim event used through one shared INSTANCE; every TrimRegionDragStarted
 * object equals every other, matching its fixed hash.
 */
package app.video.events;

import trim.Bound;

public final class
TrimRegionDragStarted extends Bound {
  public static final TrimRegionDragStarted INSTANCE = new TrimRegionDragStarted();

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof TrimRegionDragStarted)) return false;
    return true;
  }

  public final int hashCode() {
    return 1478021326;
  }

  public final String toString() {
    return "OnTrimRegionDragStarted";
  }
}
