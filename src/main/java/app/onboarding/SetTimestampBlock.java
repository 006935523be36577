/*
 * Suspend block that stores the current System.currentTimeMillis() under
 * LAST_PAYWALL_SHOWN_TIMESTAMP, then logs an info entry. create copies the preferences argument
 * into a new instance bound to the given continuation. invoke runs that copy once and returns
 * Unit.
 */
package app.onboarding;

import app.logging.AppLogger;
import app.prefs.EditablePreferences;
import coroutine.base.Unit;
import coroutine.context.Continuation2;
import coroutine.function.Function2;
import coroutine.internal.SuspendLambda;
import coroutine.intrinsics.CoroutineSingletons;
import coroutine.result.ResultUtils;

public final class SetTimestampBlock extends SuspendLambda implements Function2 {
    /**
     * Filled only by create and cast to EditablePreferences when the block runs.
     */
    public Object prefs;

    public SetTimestampBlock(int i, Continuation2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        SetTimestampBlock setTimestampBlock = new SetTimestampBlock(2, continuation2);
        setTimestampBlock.prefs = obj;
        return setTimestampBlock;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetTimestampBlock setTimestampBlock = (SetTimestampBlock) create((EditablePreferences) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        setTimestampBlock.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result throws here, so no timestamp is written.
        ResultUtils.throwOnFailure(obj);
        ((EditablePreferences) this.prefs).set(PreferenceKeys.LAST_PAYWALL_SHOWN_TIMESTAMP, new Long(System.currentTimeMillis()));
        AppLogger.logInfo(new Object[0]);
        return Unit.INSTANCE;
    }
}
