/*
 * Reports export progress as a single float inside an export event. Equality uses Float.compare,
 * so NaN progress equals NaN while 0.0f and -0.0f count as different.
 */
package app.video.events;


public final class
ExportProgress extends ExportEvent {
  public final float progress;

  public ExportProgress(float progress) {
    this.progress = progress;
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ExportProgress)) return false;
    ExportProgress that = (ExportProgress) other;
    if (!(Float.compare(this.progress, that.progress) == 0)) return false;
    return true;
  }

  public final int hashCode() {
    return Float.hashCode(this.progress);
  }

  public final String toString() {
    return "OnExportProgress(progress=" + this.progress + ")";
  }
}
