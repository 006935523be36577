/*
 * Lifecycle observer that resumes a held continuation with the unit value when the owner reaches
 * the started state; it overrides no other lifecycle callback.
 */
package app.media2;

import Db.A_2;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import bc.l;

public final class StartResumeObserver implements DefaultLifecycleObserver {

    public final l continuation;

    public StartResumeObserver(l cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStart(LifecycleOwner owner) {
        this.continuation.resumeWith(A_2.a);
    }
}
