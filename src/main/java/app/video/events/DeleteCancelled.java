/*
 * A stateless screen event shared as INSTANCE, built by passing 16 to the ScreenEvent constructor;
 * any two DeleteCancelled objects compare equal, matching the fixed hash.
 */
package app.video.events;

import app.zalvalix.util2.ScreenEvent;

public final class
DeleteCancelled extends ScreenEvent {
  public static final DeleteCancelled INSTANCE = new DeleteCancelled(16);

  public DeleteCancelled(int i) {
    super(i);
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof DeleteCancelled)) return false;
    return true;
  }

  public final int hashCode() {
    return 930307348;
  }

  public final String toString() {
    return "OnDeleteCancelled";
  }
}
