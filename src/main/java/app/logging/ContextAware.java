/*
 * Contract for objects given a LoggingContext through setContext.
 */
package app.logging;

import app.context.LoggingContext;

public interface ContextAware {
    void setContext(LoggingContext context);
}
