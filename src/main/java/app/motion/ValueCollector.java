/*
 * Coroutine block that reads an int from its source once and passes it, boxed as an Integer, to
 * onValueChanged. create copies the callback and source into a fresh instance for each run, and
 * invoke runs the body directly and returns unit.
 */
package app.motion;

import M0.Z_2;
import M0.f0;
import bc.E_2;

public final class ValueCollector extends Jb.i_2 implements Qb.e_2 {
    public final Qb.c_2 $onValueChanged;
    public final Z_2 $source;

    public ValueCollector(Qb.c_2 onValueChanged, Z_2 source, Hb.d_2 continuation) {
        super(2, continuation);
        this.$onValueChanged = onValueChanged;
        this.$source = source;
    }

    @Override
    public final Hb.d_2 create(Object obj, Hb.d_2 continuation) {
        return new ValueCollector(this.$onValueChanged, this.$source, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ValueCollector valueCollector = (ValueCollector) create((E_2) coroutineScope, (Hb.d_2) continuation);
        Db.A_2 unit = Db.A_2.a;
        valueCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ib.a_2 coroutineSingletons = Ib.a_2.COROUTINE_SUSPENDED;
        z5.d_2.w(obj);
        float defaultValue = MotionDefaults.defaultValue;
        // The cast to f0 throws ClassCastException if the source is some other Z_2 type. The value
        // is read once, when the block runs; later changes are not picked up.
        int value = ((f0) this.$source).h();
        Integer integer = new Integer(value);
        this.$onValueChanged.invoke(integer);
        return Db.A_2.a;
    }
}
