/*
 * Marker extending ContextAware with no members of its own.
 */
package app.logging;

public interface ContextAwareProvider extends ContextAware {
}
