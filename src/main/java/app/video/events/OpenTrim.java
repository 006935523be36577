/*
 * A stateless Bound trim event used through one shared INSTANCE; any two OpenTrim objects compare
 * equal, matching its fixed hash.
 */
package app.video.events;

import trim.Bound;

public final class
OpenTrim extends Bound {
  public static final OpenTrim INSTANCE = new OpenTrim();

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof OpenTrim)) return false;
    return true;
  }

  public final int hashCode() {
    return 789247990;
  }

  public final String toString() {
    return "OpenTrim";
  }
}
