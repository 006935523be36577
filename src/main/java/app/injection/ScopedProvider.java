/*
 * Lazily creates one value from a ScopedFactory and returns that same value from every later get.
 * Once the value exists, a volatile check against a sentinel skips the lock; only the first
 * creation runs under the object's monitor.
 */
package app.injection;

import Ab.a_2;

public final class ScopedProvider implements a_2 {
    public static final Object UNINITIALIZED = new Object();
    public volatile ScopedFactory factory;
    public volatile Object instance;

    public static a_2 of(ScopedFactory scopedFactory) {
        // A provider passed in is returned as is, so it is not wrapped and cached twice.
        if ((Object) scopedFactory instanceof ScopedProvider) {
            return scopedFactory;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.instance = UNINITIALIZED;
        scopedProvider.factory = scopedFactory;
        return scopedProvider;
    }

    @Override // Ab.a_2
    public final Object get() {
        Object current = this.instance;
        Object obj = UNINITIALIZED;
        if (current != obj) {
            return current;
        }
        Object created;
        synchronized (this) {
            created = this.instance;
            if (created == obj) {
                // The factory runs while the lock is held. Java monitors are reentrant, so a
                // recursive get on the same thread still sees the sentinel and calls the factory
                // again, and the check below catches differing results.
                created = this.factory.get();
                Object obj2 = this.instance;
                if (obj2 != obj && obj2 != created) {
                    throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj2 + " & " + created + ". This is likely due to a circular dependency.");
                }
                this.instance = created;
                // Once the instance is stored the factory is released for collection; later calls
                // return through the fast path and never reach it.
                this.factory = null;
            }
        }
        return created;
    }
}
