/*
 * Clears a Boolean result state and, depending on a second Boolean flag, reports to a
 * ViewModelCallback. It works as a three-argument coroutine lambda that takes a scope, a Number
 * and a continuation. invoke copies the callback and both states into a new instance and runs its
 * body at once without suspending. Variant 0 logs in either case and passes true to the callback
 * only when the flag is false. Variant 1 never logs and passes false only when the flag is false.
 */
package app.progress;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import app.zalvalix.editor.ViewModelCallback;

import app.zalvalix.util2.ListViewUtil;

import app.logging.AppLogger;

import diagnostics.Logger;

public final class TrimStateResetEffect extends SuspendLambda implements Function3 {
    // Selects which of the two callbacks this instance stands for.
    public final int variant;
    public final ViewModelCallback onComplete;
    public final MutableState resultState;
    public final MutableState flagState;

    public TrimStateResetEffect(ViewModelCallback viewModelCallback, MutableState mutableState, MutableState mutableState2, Continuation continuation, int i) {
        super(3, continuation);
        this.variant = i;
        this.onComplete = viewModelCallback;
        this.resultState = mutableState;
        this.flagState = mutableState2;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object floatValue, Object continuation) {
        int i = this.variant;
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        float floatValue2 = ((Number) floatValue).floatValue();
        Continuation continuation2 = (Continuation) continuation;
        // The Number argument is only unboxed, so a non-Number throws ClassCastException. Variant
        // 0 stays 0 and any other value becomes 1 in the copy.
        switch (i) {
            case 0:
                MutableState mutableState = this.flagState;
                TrimStateResetEffect trimStateResetEffect = new TrimStateResetEffect(this.onComplete, this.resultState, mutableState, continuation2, 0);
                Unit unit = Unit.INSTANCE;
                trimStateResetEffect.invokeSuspend(unit);
                return unit;
            default:
                MutableState mutableState2 = this.flagState;
                TrimStateResetEffect trimStateResetEffect2 = new TrimStateResetEffect(this.onComplete, this.resultState, mutableState2, continuation2, 1);
                Unit unit2 = Unit.INSTANCE;
                trimStateResetEffect2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        ViewModelCallback viewModelCallback = this.onComplete;
        State state = this.flagState;
        MutableState mutableState = this.resultState;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ListViewUtil.throwOnFailure(obj);
                float baseSize = TrimDefaults.baseSize;
                // resultState is cleared before flagState is read, so if both fields hold the same
                // state object the check below always sees false.
                mutableState.setValue(Boolean.FALSE);
                // Example: a true flag leaves only the cleared result and a log call, while a
                // false flag logs and then calls onComplete(true). A null flag value throws on
                // unboxing.
                if (((Boolean) state.getValue()).booleanValue()) {
                    AppLogger logger = Logger.appLogger;
                    Object[] objArr = new Object[0];
                    AppLogger.log(objArr);
                } else {
                    AppLogger logger2 = Logger.appLogger;
                    Object[] objArr2 = new Object[0];
                    AppLogger.log(objArr2);
                    viewModelCallback.invoke(Boolean.TRUE);
                }
                return unit;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ListViewUtil.throwOnFailure(obj);
                float baseSize2 = TrimDefaults.baseSize;
                Boolean bool = Boolean.FALSE;
                // Example: a false flag gives resultState false and onComplete(false), while a
                // true flag leaves only the cleared result.
                mutableState.setValue(bool);
                if (!((Boolean) state.getValue()).booleanValue()) {
                    viewModelCallback.invoke(bool);
                }
                return unit;
        }
    }
}
