/*
 * Carries a new end-of-trim position in milliseconds as a float, as a Bound trim event compared by
 * value.
 */
package app.video.events;

import app.util.Utils;
import trim.Bound;

public final class
EndTrimMillisChanged extends Bound {
  public final float millis;

  public EndTrimMillisChanged(float millis) {
    this.millis = millis;
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof EndTrimMillisChanged)) return false;
    EndTrimMillisChanged that = (EndTrimMillisChanged) other;
    // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which agrees with
    // Float.hashCode.
    if (!(Float.compare(this.millis, that.millis) == 0)) return false;
    return true;
  }

  public final int hashCode() {
    return Float.hashCode(this.millis);
  }

  public final String toString() {
    return Utils.appendFloat("OnEndTrimMillisChanged(millis=", this.millis, ")");
  }
}
