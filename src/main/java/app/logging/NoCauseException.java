/*
 * Checked exception carrying only a message; getCause always reports null.
 */
package app.logging;

public final class NoCauseException extends Exception {
    @Override // java.lang.Throwable
    public final Throwable getCause() {
        return null;
    }

    public NoCauseException(String str) {
        super(str);
    }
}
