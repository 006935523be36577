/*
 * Suspension frame for UuidDataStore.needsUpgrade. On resume it stores the result, sets label's
 * sign bit to flag re-entry and calls needsUpgrade again with itself, so the method resumes from
 * its saved state.
 */
package app.onboarding;

import coroutine.internal.ContinuationImpl;

public final class ReadTimestampContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final UuidDataStore dataStore;

    public ReadTimestampContinuation(UuidDataStore uuidDataStore, ContinuationImpl completion) {
        super(completion);
        this.dataStore = uuidDataStore;
    }

    @Override // coroutine.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dataStore.needsUpgrade(this);
    }
}
