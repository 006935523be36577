/*
 * A stateless screen event shared as INSTANCE, built by passing 16 to the ScreenEvent constructor;
 * any two DeleteConfirmed objects compare equal, matching the fixed hash.
 */
package app.video.events;

import app.zalvalix.util2.ScreenEvent;

public final class
DeleteConfirmed extends ScreenEvent {
  public static final DeleteConfirmed INSTANCE = new DeleteConfirmed(16);

  public DeleteConfirmed(int i) {
    super(i);
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof DeleteConfirmed)) return false;
    return true;
  }

  public final int hashCode() {
    return -350390494;
  }

  public final String toString() {
    return "OnDeleteConfirmed";
  }
}
