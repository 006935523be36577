/*
 * Base for logging components that report status messages to the StatusManager of an attached
 * LoggingContext. Each add method builds a Status holding the message, a fixed integer code and an
 * origin, then routes it through addStatus. The context can be set once. Until one is attached,
 * statuses are dropped and a single console line is printed.
 */
package app.logging;

import app.component.LoggingComponent;
import app.context.LoggingContext;
import app.manager.StatusManager;
import app.status.Status;

public class ContextAwareBase implements ContextAware {
    public LoggingContext context;
    /**
     * Set to 0 by the no-arg and LoggingComponent constructors and to 1 by the (LoggingContext,
     * Object) one; it selects how origin reaches Status.
     */
    public final int mode;
    /**
     * Counts statuses dropped for lack of a context; only the first one prints.
     */
    public int noContextWarnings;
    /**
     * Source recorded on each Status: this object, the given component, or the given object.
     */
    public final Object origin;

    /**
     * Mode 1 constructor; a context supplied here makes a later setContext with a different
     * instance throw.
     */
    public ContextAwareBase(LoggingContext loggingContext, Object obj) {
        this.mode = 1;
        this.noContextWarnings = 0;
        this.context = loggingContext;
        this.origin = obj;
    }

    @Override // app.logging.ContextAware
    public void setContext(LoggingContext newContext) {
        int i = this.mode;
        LoggingContext current = this.context;
        // Both branches apply one rule: a null current context takes newContext, the same instance
        // again is a no-op, and any other instance throws IllegalStateException.
        switch (i) {
            case 0:
                if (current == null) {
                    this.context = newContext;
                    break;
                } else if (current != newContext) {
                    throw new IllegalStateException("Context has been already set");
                }
                break;
            default:
                if (current == null) {
                    this.context = newContext;
                    break;
                } else if (current != newContext) {
                    throw new IllegalStateException("Context has been already set");
                }
                break;
        }
    }

    public final void addInfo(String str) {
        int i = this.mode;
        Object obj = this.origin;
        switch (i) {
            case 0:
                // Mode 0 casts origin to ContextAware to pick that Status constructor. Mode 1
                // passes getOrigin(), which subclasses may override.
                addStatus(new Status(str, 0, (ContextAware) obj));
                break;
            default:
                addStatus(new Status(str, 0, getOrigin()));
                break;
        }
    }

    /**
     * Error statuses also carry the throwable, through a different Status constructor.
     */
    public final void addError(String str, Throwable th) {
        int i = this.mode;
        Object obj = this.origin;
        switch (i) {
            case 0:
                addStatus(new Status(2, str, (ContextAware) obj, th));
                break;
            default:
                addStatus(new Status(2, str, getOrigin(), th));
                break;
        }
    }

    public void addWarn(String str) {
        // The cast applies in mode 0 only. Mode 1 goes through getOrigin, like addInfo.
        if (this.mode == 0) {
            addStatus(new Status(str, 1, (ContextAware) this.origin));
        } else {
            addStatus(new Status(str, 1, getOrigin()));
        }
    }

    public final void addStatus(Status status) {
        switch (this.mode) {
            case 0:
                LoggingContext loggingContext = this.context;
                if (loggingContext == null) {
                    // The check uses the value before the increment, so only the first dropped
                    // status prints. Three calls without a context print once and leave the count
                    // at 3.
                    int i = this.noContextWarnings;
                    this.noContextWarnings = i + 1;
                    if (i == 0) {
                        System.out.println("LOGBACK: No context given for " + this);
                    }
                } else {
                    StatusManager statusManager = loggingContext.statusManager;
                    // A context without a status manager drops the status silently.
                    if (statusManager != null) {
                        statusManager.add(status);
                    }
                }
                break;
            default:
                LoggingContext loggingContext2 = this.context;
                if (loggingContext2 == null) {
                    int i2 = this.noContextWarnings;
                    this.noContextWarnings = i2 + 1;
                    if (i2 == 0) {
                        System.out.println("LOGBACK: No context given for " + this);
                    }
                } else {
                    StatusManager statusManager2 = loggingContext2.statusManager;
                    if (statusManager2 != null) {
                        statusManager2.add(status);
                    }
                }
                break;
        }
    }

    public void addDebug(String str) {
        // Unlike the other add methods, debug casts origin to ContextAware in both modes.
        addStatus(new Status(str, 2, (ContextAware) this.origin));
    }

    /**
     * Non-final, so subclasses can change the origin that mode 1 reports.
     */
    public Object getOrigin() {
        return this.origin;
    }

    /**
     * Origin is the object itself, so its statuses name this component as their source.
     */
    public ContextAwareBase() {
        this.mode = 0;
        this.noContextWarnings = 0;
        this.origin = this;
    }

    public ContextAwareBase(LoggingComponent component) {
        this.mode = 0;
        this.noContextWarnings = 0;
        this.origin = component;
    }
}
