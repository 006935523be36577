/*
 * A stateless screen event shared as INSTANCE, built by passing 16 to the ScreenEvent constructor;
 * any two DeleteVideoClick objects compare equal, matching the fixed hash.
 */
package app.video.events;

import app.zalvalix.util2.ScreenEvent;

public final class
DeleteVideoClick extends ScreenEvent {
  public static final DeleteVideoClick INSTANCE = new DeleteVideoClick(16);

  public DeleteVideoClick(int i) {
    super(i);
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof DeleteVideoClick)) return false;
    return true;
  }

  public final int hashCode() {
    return -463562134;
  }

  public final String toString() {
    return "OnDeleteVideoClick";
  }
}
