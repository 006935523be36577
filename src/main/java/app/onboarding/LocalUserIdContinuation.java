/*
 * Suspension frame for UuidDataStore.createUuid. On resume it stores the result, sets label's sign
 * bit to flag re-entry and calls createUuid again with itself. key keeps a string between steps.
 */
package app.onboarding;

import coroutine.internal.ContinuationImpl;

public final class LocalUserIdContinuation extends ContinuationImpl {
    public int label;
    public String key;
    public Object result;
    public final UuidDataStore dataStore;

    public LocalUserIdContinuation(UuidDataStore uuidDataStore, ContinuationImpl completion) {
        super(completion);
        this.dataStore = uuidDataStore;
    }

    @Override // coroutine.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dataStore.createUuid(this);
    }
}
