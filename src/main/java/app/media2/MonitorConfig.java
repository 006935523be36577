/*
 * Exposes CurrentTimeMillisFunction.INSTANCE as one shared static default.
 */
package app.media2;

public abstract class MonitorConfig {
    public static final CurrentTimeMillisFunction defaultConfig = CurrentTimeMillisFunction.INSTANCE;
}
