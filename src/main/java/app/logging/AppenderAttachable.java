/*
 * Contract for components that accept appenders through addAppender.
 */
package app.logging;

import app.appender.Appender;

public interface AppenderAttachable {
    void addAppender(Appender appender);
}
