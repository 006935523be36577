/*
 * Wraps a duration in milliseconds as camera-screen content, and its equality, hash and text all
 * come from that single long.
 */
package app.video.events;

import app.zalvalix.util2.CameraScreenContent;

public final class
DurationChanged extends CameraScreenContent {
  public final long durationMillis;

  public DurationChanged(long durationMillis) {
    this.durationMillis = durationMillis;
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof DurationChanged)) return false;
    DurationChanged that = (DurationChanged) other;
    if (this.durationMillis != that.durationMillis) return false;
    return true;
  }

  public final int hashCode() {
    // Long.hashCode XORs the upper and lower 32 bits, so a duration of 90000 ms has a zero upper
    // half and hashes to 90000.
    return Long.hashCode(this.durationMillis);
  }

  public final String toString() {
    return "OnDurationChanged(durationMillis=" + this.durationMillis + ")";
  }
}
