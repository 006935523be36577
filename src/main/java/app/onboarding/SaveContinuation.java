package app.onboarding;

import coroutine.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final UuidDataStore dataStore;

    public SaveContinuation(UuidDataStore uuidDataStore, ContinuationImpl completion) {
        super(completion);
        this.dataStore = uuidDataStore;
    }

    @Override // coroutine.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On resume, setWelcomeTutorialCompleted is re-entered with this frame. The sign bit on label flags the
        // re-entry.
        return this.dataStore.setWelcomeTutorialCompleted(this);
    }
}
