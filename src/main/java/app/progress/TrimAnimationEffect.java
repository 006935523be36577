/*
 * Runs the completion step of a trim animation as a three-argument coroutine lambda that takes a
 * scope, a DurationUtils value and a continuation. invoke copies the captured target size,
 * callback and three states into a new instance and runs its body at once, with no suspension. The
 * body stores the target size, sets the hidden flag false and the visible flag true, then calls
 * onFinished, so the callback sees the updated states.
 */
package app.progress;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import app.zalvalix.editor.ActionDispatcher;

import app.zalvalix.util2.ListViewUtil;

import geometry.DurationUtils;

public final class TrimAnimationEffect extends SuspendLambda implements Function3 {
    // Selects which of the two callbacks this instance stands for.
    public final int variant;
    /**
     * Boxed into sizeState as a Float when the body runs.
     */
    public final float targetSize;
    public final ActionDispatcher onFinished;
    public final MutableState sizeState;
    public final MutableState hiddenState;
    public final MutableState visibleState;

    /**
     * Arguments land in the fields in this order: size, callback, sizeState, hiddenState,
     * visibleState, then continuation and variant. invoke relies on this order when it copies an
     * instance.
     */
    public TrimAnimationEffect(float f, ActionDispatcher actionDispatcher, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Continuation continuation, int i) {
        super(3, continuation);
        this.variant = i;
        this.targetSize = f;
        this.onFinished = actionDispatcher;
        this.sizeState = mutableState;
        this.hiddenState = mutableState2;
        this.visibleState = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        DurationUtils durationUtils = (DurationUtils) obj2;
        // Variant 0 copies as 0, and every other value copies as 1, so an instance built with
        // variant 5 yields a copy with variant 1. The second argument must be a DurationUtils or
        // the cast throws.
        switch (i) {
            case 0:
                long j = durationUtils.value;
                Continuation continuation = (Continuation) obj3;
                float f = this.targetSize;
                MutableState mutableState = this.visibleState;
                TrimAnimationEffect trimAnimationEffect = new TrimAnimationEffect(f, this.onFinished, this.sizeState, this.hiddenState, mutableState, continuation, 0);
                Unit unit = Unit.INSTANCE;
                trimAnimationEffect.invokeSuspend(unit);
                return unit;
            default:
                long j2 = durationUtils.value;
                Continuation continuation2 = (Continuation) obj3;
                float f2 = this.targetSize;
                MutableState mutableState2 = this.visibleState;
                TrimAnimationEffect trimAnimationEffect2 = new TrimAnimationEffect(f2, this.onFinished, this.sizeState, this.hiddenState, mutableState2, continuation2, 1);
                Unit unit2 = Unit.INSTANCE;
                trimAnimationEffect2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        ActionDispatcher actionDispatcher = this.onFinished;
        MutableState mutableState = this.visibleState;
        MutableState mutableState2 = this.hiddenState;
        MutableState mutableState3 = this.sizeState;
        float f = this.targetSize;
        // Both branches run the same steps, so the variant value does not change the outcome.
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ListViewUtil.throwOnFailure(obj);
                float baseSize = TrimDefaults.baseSize;
                // The writes happen before onFinished runs. Moving the callback earlier would let
                // it observe the old size and flags.
                mutableState3.setValue(f);
                mutableState2.setValue(Boolean.FALSE);
                mutableState.setValue(Boolean.TRUE);
                actionDispatcher.invoke();
                return unit;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ListViewUtil.throwOnFailure(obj);
                float baseSize2 = TrimDefaults.baseSize;
                mutableState3.setValue(f);
                mutableState2.setValue(Boolean.FALSE);
                mutableState.setValue(Boolean.TRUE);
                actionDispatcher.invoke();
                return unit;
        }
    }
}
