package app.onboarding;

import coroutine.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final UuidDataStore dataStore;

    public ResumeContinuation(UuidDataStore uuidDataStore, ContinuationImpl completion) {
        super(completion);
        this.dataStore = uuidDataStore;
    }

    @Override // coroutine.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On resume, setInstallReferrerSet is re-entered with this frame. The sign bit on label flags the
        // re-entry.
        return this.dataStore.setInstallReferrerSet(this);
    }
}
