/*
 * Reacts to a root view being attached or detached by wiring or unwiring session replay on its
 * phone window. On attach, a window whose decor view reports an attach count of zero gets a Mapper
 * callback and the shared touch interceptor. The callback runs at once if the decor view already
 * exists, or later through a content-changed listener. On detach, a decor view tracked in the
 * replay's decorViews map has its status posted to the main handler in a ViewRunnable while its
 * view tree is still live. Its interceptor is then removed and its map entry dropped.
 */
package app.replay

import android.os.Handler
import android.view.View
import app.core2.Dispatcher2
import app.lambda.Mapper
import app.snapshot.SnapshotStatus
import app.tasks.ViewRunnable
import app.views.ViewAttach
import app.window.DecorViewReadyListener
import app.window.findPhoneWindow
import java.util.concurrent.CopyOnWriteArrayList

class RootViewsChangedListener(val replay: ReplayState) {
    fun handleRootViewsChanged(
        decorView: View,
        hasAttached: Boolean,
    ) {
        with(replay) {
            val views = decorViews
            val interceptor = touchInterceptor
            try {
                if (hasAttached) {
                    val phoneWindow = decorView.findPhoneWindow()
                    // Only a window whose decor view reports an attach count of zero is wired;
                    // otherwise nothing is added and the method ends.
                    if (phoneWindow != null && ViewAttach.windowAttachCount(decorView) == 0) {
                        val listener = Mapper(14, replay, phoneWindow)
                        val windowDecorView = phoneWindow.peekDecorView()
                        if (windowDecorView != null) {
                            listener.invoke(windowDecorView)
                        } else {
                            // the decor view does not exist yet, so the listener runs once it is ready
                            val listeners = Dispatcher2.windowListeners(phoneWindow)
                            (listeners.contentChangedListeners as CopyOnWriteArrayList<Any?>)
                                .add(DecorViewReadyListener(listeners, phoneWindow, listener))
                        }
                        (Dispatcher2.windowListeners(phoneWindow).touchEventInterceptors as CopyOnWriteArrayList<Any?>)
                            .add(interceptor)
                        return
                    }
                } else {
                    val phoneWindow = decorView.findPhoneWindow()
                    if (phoneWindow != null) {
                        val windowDecorView = phoneWindow.peekDecorView()
                        if (windowDecorView != null) {
                            // Only decor views present in decorViews are torn down, so detaching
                            // an untracked view changes nothing.
                            val status = views[windowDecorView] as SnapshotStatus?
                            if (status != null) {
                                val observer = windowDecorView.viewTreeObserver
                                // The post is skipped once the tree observer is dead or the view
                                // has left its window, so no work is queued for a torn-down tree.
                                val isAlive =
                                    observer != null && observer.isAlive && windowDecorView.isAttachedToWindow
                                if (isAlive) {
                                    (mainHandler.handler as Handler).post(
                                        ViewRunnable(windowDecorView, status, replay, 3),
                                    )
                                }
                                // The window is looked up again from the decor view itself before
                                // the interceptor is removed from its listener list.
                                val decorWindow = windowDecorView.findPhoneWindow()
                                if (decorWindow != null) {
                                    (Dispatcher2.windowListeners(decorWindow).touchEventInterceptors as CopyOnWriteArrayList<Any?>)
                                        .remove(interceptor)
                                }
                                // The entry is dropped only after its status has been read and
                                // handed off.
                                views.remove(windowDecorView)
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // A failure in either branch is logged and swallowed, so this callback does not
                // throw to its caller.
                config.logger.log("Session Replay OnRootViewsChangedListener failed: $e.")
            }
        }
    }
}
