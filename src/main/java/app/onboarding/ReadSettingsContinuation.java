/*
 * Suspension frame for UuidDataStore.getOrCreateUuid. On resume it stores the result, sets label's
 * sign bit to flag re-entry and calls getOrCreateUuid again with itself. store keeps a
 * UuidDataStore reference between steps.
 */
package app.onboarding;

import coroutine.internal.ContinuationImpl;

public final class ReadSettingsContinuation extends ContinuationImpl {
    public int label;
    public UuidDataStore store;
    public Object result;
    public final UuidDataStore dataStore;

    public ReadSettingsContinuation(UuidDataStore uuidDataStore, ContinuationImpl completion) {
        super(completion);
        this.dataStore = uuidDataStore;
    }

    @Override // coroutine.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dataStore.getOrCreateUuid(this);
    }
}
