/*
 * Observer that passes its names to ObserverBase and, on any invalidation, calls
 * notifyChanged(Unit) on its InvalidationTracker, ignoring which names changed.
 */
package app.invalidation;

import app.tracker.InvalidationTracker;
import coroutine.base.Unit;

import java.util.Set;

public final class ObserverCallback extends ObserverBase {
    public final InvalidationTracker observer;

    public ObserverCallback(String[] strArr, InvalidationTracker tracker) {
        super(strArr);
        this.observer = tracker;
    }

    @Override // app.invalidation.ObserverBase
    public final void onInvalidated(Set set) {
        this.observer.notifyChanged(Unit.INSTANCE);
    }
}
