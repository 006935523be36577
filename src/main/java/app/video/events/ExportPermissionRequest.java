/*
 * An export event whose text form is RequestPermissionIfNeededAndStartExport. It carries a single
 * flag for skipping the rationale, and two requests are equal exactly when that flag matches.
 */
package app.video.events;

public final class
ExportPermissionRequest extends ExportEvent {
  public final boolean skipRationale;

  public ExportPermissionRequest(boolean skipRationale) {
    this.skipRationale = skipRationale;
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ExportPermissionRequest)) return false;
    ExportPermissionRequest that = (ExportPermissionRequest) other;
    if (this.skipRationale != that.skipRationale) return false;
    return true;
  }

  public final int hashCode() {
    // Boolean.hashCode gives 1231 for true and 1237 for false, so only two hash values ever occur.
    return Boolean.hashCode(this.skipRationale);
  }

  public final String toString() {
    return "RequestPermissionIfNeededAndStartExport(skipRationale=" + this.skipRationale + ")";
  }
}
