/*
 * Performs haptic feedback with constant 0 on the wrapped Android view whenever a Boolean state is
 * true at run time. invoke creates a new instance through create and calls its invokeSuspend
 * directly, so no suspension happens and the result is always Unit.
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

public final class HapticFeedbackTrigger extends SuspendLambda implements Function2 {
    public final ViewHolder view;
    public final MutableState enabledState;

    public HapticFeedbackTrigger(ViewHolder viewHolder, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.view = viewHolder;
        this.enabledState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HapticFeedbackTrigger(this.view, this.enabledState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new copy is made per call and bound to the given continuation. The scope argument is
        // only cast, and a wrong type throws ClassCastException.
        HapticFeedbackTrigger hapticFeedbackTrigger = (HapticFeedbackTrigger) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        hapticFeedbackTrigger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ListViewUtil.throwOnFailure(obj);
        float baseSize = TrimDefaults.baseSize;
        // The flag is read when the body runs. A null value throws on unboxing, and a view holder
        // of another ViewHolder type fails the cast inside the branch.
        if (((Boolean) this.enabledState.getValue()).booleanValue()) {
            ((AndroidViewHolder) this.view).view.performHapticFeedback(0);
        }
        return Unit.INSTANCE;
    }
}
