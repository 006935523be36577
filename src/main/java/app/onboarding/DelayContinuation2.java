package app.onboarding;

import coroutine.internal.ContinuationImpl;

public final class DelayContinuation2 extends ContinuationImpl {
    public int label;
    public Object result;
    public long timestamp;
    public final UuidDataStore dataStore;

    public DelayContinuation2(UuidDataStore uuidDataStore, ContinuationImpl completion) {
        super(completion);
        this.dataStore = uuidDataStore;
    }

    @Override // coroutine.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes by calling isRatingPromptShownWithin with 0L and this frame. The sign bit set on label marks the
        // re-entry.
        return this.dataStore.isRatingPromptShownWithin(0L, this);
    }
}
