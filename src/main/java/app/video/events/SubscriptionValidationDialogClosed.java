/*
 * A stateless screen event shared as INSTANCE, built by passing 16 to ScreenEvent. Its text form
 * is OnFailedToValidateSubscriptionDialogClosed, and all its objects compare equal, matching the
 * fixed hash.
 */
package app.video.events;

import app.zalvalix.util2.ScreenEvent;

public final class
SubscriptionValidationDialogClosed extends ScreenEvent {
  public static final SubscriptionValidationDialogClosed INSTANCE = new SubscriptionValidationDialogClosed(16);

  public SubscriptionValidationDialogClosed(int i) {
    super(i);
  }

  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof SubscriptionValidationDialogClosed)) return false;
    return true;
  }

  public final int hashCode() {
    return -1874704367;
  }

  public final String toString() {
    return "OnFailedToValidateSubscriptionDialogClosed";
  }
}
