/*
 * Runs a one-shot coroutine body that asks the wrapped Android view to perform haptic feedback
 * with constant 0, but only when a Boolean state holds true. invoke builds a fresh instance
 * through create and runs its invokeSuspend at once, so the body finishes without suspending and
 * returns Unit.
 */
package app.progress;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.zalvalix.util2.ListViewUtil;

import haptics.AndroidViewHolder;
import haptics.ViewHolder;

public final class HapticFeedbackEffect extends SuspendLambda implements Function2 {
    public final ViewHolder view;
    public final MutableState enabledState;

    public HapticFeedbackEffect(ViewHolder viewHolder, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.view = viewHolder;
        this.enabledState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HapticFeedbackEffect(this.view, this.enabledState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call gets its own copy bound to the given continuation. A first argument that is
        // not a CoroutineScope throws ClassCastException.
        HapticFeedbackEffect hapticFeedbackEffect = (HapticFeedbackEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        hapticFeedbackEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ListViewUtil.throwOnFailure(obj);
        float baseSize = TrimDefaults.baseSize;
        // The state is read when the body runs, not when the lambda was built. A null value throws
        // on unboxing, and a ViewHolder that is not an AndroidViewHolder fails the cast.
        if (((Boolean) this.enabledState.getValue()).booleanValue()) {
            ((AndroidViewHolder) this.view).view.performHapticFeedback(0);
        }
        return Unit.INSTANCE;
    }
}
