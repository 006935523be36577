/*
 * A stateless editor action shared as INSTANCE. Every PermissionRationaleAgreed object equals
 * every other, whatever int it was built with, and this matches the fixed hash code.
 */
package app.video.events;

public final class
PermissionRationaleAgreed extends EditorAction {
  public static final PermissionRationaleAgreed INSTANCE = new PermissionRationaleAgreed(16);

  public PermissionRationaleAgreed(int i) {
    super();
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PermissionRationaleAgreed)) return false;
    return true;
  }

  public final int hashCode() {
    return 418432724;
  }

  public final String toString() {
    return "OnPermissionRationaleAgreedWith";
  }
}
