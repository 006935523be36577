/*
 * Coroutine block that hides an element at most once. When visibleState is true, it sets
 * visibleState to false and calls onFinished, unless the overlay is showing and hiding is enabled.
 * create copies the captured values into a fresh instance for each run, and invoke runs the body
 * straight away.
 */
package app.motion;

import M0.b0_2;
import bc.E_2;

public final class HideWhenDisabled extends Jb.i_2 implements Qb.e_2 {
    public final boolean $isEnabled;
    public final Qb.a_2 $onFinished;
    public final b0_2 $visibleState;
    public final b0_2 $overlayState;

    public HideWhenDisabled(boolean isEnabled, Qb.a_2 onFinished, b0_2 visibleState, b0_2 overlayState, Hb.d_2 continuation) {
        super(2, continuation);
        this.$isEnabled = isEnabled;
        this.$onFinished = onFinished;
        this.$visibleState = visibleState;
        this.$overlayState = overlayState;
    }

    @Override
    public final Hb.d_2 create(Object obj, Hb.d_2 continuation) {
        b0_2 visibleState = this.$visibleState;
        b0_2 overlayState = this.$overlayState;
        // Each launch gets its own instance carrying the same captured states and callback.
        return new HideWhenDisabled(this.$isEnabled, this.$onFinished, visibleState, overlayState, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        HideWhenDisabled hideWhenDisabled = (HideWhenDisabled) create((E_2) coroutineScope, (Hb.d_2) continuation);
        Db.A_2 unit = Db.A_2.a;
        // The body has no suspension point, so its result is discarded and unit is returned.
        hideWhenDisabled.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ib.a_2 coroutineSingletons = Ib.a_2.COROUTINE_SUSPENDED;
        z5.d_2.w(obj);
        float defaultValue = MotionDefaults.defaultValue;
        b0_2 visibleState = this.$visibleState;
        boolean booleanValue = (Boolean) visibleState.getValue();
        Db.A_2 unit = Db.A_2.a;
        // stay visible while the overlay is shown and hiding is enabled
        if (!booleanValue || (Boolean) this.$overlayState.getValue() && this.$isEnabled) {
            return unit;
        }
        // The state is cleared before the callback, so onFinished already sees the element as
        // hidden.
        visibleState.setValue(Boolean.FALSE);
        this.$onFinished.invoke();
        return unit;
    }
}
