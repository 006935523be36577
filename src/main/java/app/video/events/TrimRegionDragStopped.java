/*
 * A Bound trim event ending a region drag. It records whether the left side was dragged last, and
 * events are compared only on that flag.
 */
package app.video.events;

import trim.Bound;

public final class
TrimRegionDragStopped extends Bound {
  public final boolean leftDraggedLast;

  public TrimRegionDragStopped(boolean leftDraggedLast) {
    this.leftDraggedLast = leftDraggedLast;
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof TrimRegionDragStopped)) return false;
    TrimRegionDragStopped that = (TrimRegionDragStopped) other;
    if (this.leftDraggedLast != that.leftDraggedLast) return false;
    return true;
  }

  public final int hashCode() {
    // Boolean.hashCode gives 1231 for true and 1237 for false, so the two possible events hash
    // differently.
    return Boolean.hashCode(this.leftDraggedLast);
  }

  public final String toString() {
    return "OnTrimRegionDragStopped(leftDraggedLast=" + this.leftDraggedLast + ")";
  }
}
