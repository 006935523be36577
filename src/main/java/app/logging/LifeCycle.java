/*
 * Start, stop and started-state query for components with a lifecycle.
 */
package app.logging;

public interface LifeCycle {
    boolean isStarted();

    void start();

    void stop();
}
