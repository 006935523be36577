/*
 * A stateless Bound trim event used through one shared INSTANCE; any two DiscardTrim objects
 * compare equal, which keeps the fixed hash code consistent.
 */
package app.video.events;

import trim.Bound;

public final class
DiscardTrim extends Bound {
  public static final DiscardTrim INSTANCE = new DiscardTrim();

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof DiscardTrim)) return false;
    return true;
  }

  public final int hashCode() {
    return -1375091914;
  }

  public final String toString() {
    return "DiscardTrim";
  }
}
