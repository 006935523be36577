/*
 * Keeps appenders in a copy-on-write list that starts empty.
 */
package app.logging;

import app.appender.Appender;
import app.collection.CopyOnWriteList;

public final class AppenderAttachableImpl implements AppenderAttachable {
    public final CopyOnWriteList appenders = new CopyOnWriteList(new Appender[0]);

    static {
        System.currentTimeMillis();
    }

    @Override // app.logging.AppenderAttachable
    public final void addAppender(Appender appender) {
        CopyOnWriteList list = this.appenders;
        list.items.addIfAbsent(appender);
        // onModified runs after every call, whether or not addIfAbsent actually added the
        // appender.
        list.onModified();
    }
}
