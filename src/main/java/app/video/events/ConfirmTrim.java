/*
 * A stateless Bound trim event used through one shared INSTANCE; any two ConfirmTrim objects
 * compare equal, which keeps the fixed hash code consistent.
 */
package app.video.events;

import trim.Bound;

public final class
ConfirmTrim extends Bound {
  public static final ConfirmTrim INSTANCE = new ConfirmTrim();

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ConfirmTrim)) return false;
    return true;
  }

  public final int hashCode() {
    return -858013608;
  }

  public final String toString() {
    return "ConfirmTrim";
  }
}
