/*
 * Coroutine body of arity two that copies a non-null text into a shared state holder and finishes
 * without suspending; create binds a fresh copy to a new continuation, and invoke runs that copy
 * with the unit value.
 */
package app.image.ui;

import Db.A_2;

import M0.b0_2;

import bc.E_2;

public final class SetTextStateEffect extends Jb.i_2 implements Qb.e_2 {

    public final String text;

    public final b0_2 textState;

    public SetTextStateEffect(String str, b0_2 mutableFloatState, Hb.d_2 continuation2) {
        super(2, continuation2);
        this.text = str;
        this.textState = mutableFloatState;
    }

    @Override
    public final Hb.d_2 create(Object obj, Hb.d_2 continuation2) {
        return new SetTextStateEffect(text, textState, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetTextStateEffect) create((E_2) obj, (Hb.d_2) obj2)).invokeSuspend(A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ib.a_2 coroutineSingletons = Ib.a_2.COROUTINE_SUSPENDED;
        z5.d_2.w(obj);
        // A null text leaves the state's current value untouched, and the body always returns the
        // unit value, so a caller never sees a suspension.
        String str = this.text;
        if (str != null) {
            this.textState.setValue(str);
        }
        return A_2.a;
    }
}
