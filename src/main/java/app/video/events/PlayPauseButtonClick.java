/*
 * A stateless screen event shared as INSTANCE, built by passing 16 to the ScreenEvent constructor;
 * every PlayPauseButtonClick object equals every other, matching its fixed hash.
 */
package app.video.events;

import app.zalvalix.util2.ScreenEvent;

public final class
PlayPauseButtonClick extends ScreenEvent {
  public static final PlayPauseButtonClick INSTANCE = new PlayPauseButtonClick(16);

  public PlayPauseButtonClick(int i) {
    super(i);
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PlayPauseButtonClick)) return false;
    return true;
  }

  public final int hashCode() {
    return 991016070;
  }

  public final String toString() {
    return "OnPlayPauseButtonClick";
  }
}
