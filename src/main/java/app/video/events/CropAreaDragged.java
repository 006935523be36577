/*
 * Carries one long offset as a crop event, and two events are equal when the helper check on their
 * offsets passes.
 */
package app.video.events;

import app.lambda.Utils;
import ui.resources.CropEvent;

public final class
CropAreaDragged extends CropEvent {
  // packed offset value
  public final long offset;

  public CropAreaDragged(long offset) {
    this.offset = offset;
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof CropAreaDragged)) return false;
    CropAreaDragged that = (CropAreaDragged) other;
    if (!e1.c_2.c(this.offset, that.offset)) return false;
    return true;
  }

  public final int hashCode() {
    // Long.hashCode XORs the high 32 bits into the low 32, so an offset of 7 hashes to 7.
    return Long.hashCode(this.offset);
  }

  public final String toString() {
    return Utils.concatThree2("CropAreaDragged(offset=", e1.c_2.k(this.offset), ")");
  }
}
