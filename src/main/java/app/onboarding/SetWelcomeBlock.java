/*
 * Suspend block that sets INSTALL_REFERRER_SET to true in the given editable preferences, then
 * logs an info entry. create copies the preferences argument into a new instance bound to the
 * given continuation. invoke runs that copy once and returns Unit.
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

public final class SetWelcomeBlock extends SuspendLambda implements Function2 {
    /**
     * Filled only by create and cast to EditablePreferences when the block runs.
     */
    public Object prefs;

    public SetWelcomeBlock(int i, Continuation2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        SetWelcomeBlock setWelcomeBlock = new SetWelcomeBlock(2, continuation2);
        setWelcomeBlock.prefs = obj;
        return setWelcomeBlock;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetWelcomeBlock setWelcomeBlock = (SetWelcomeBlock) create((EditablePreferences) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        setWelcomeBlock.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result throws here, before the flag is set.
        ResultUtils.throwOnFailure(obj);
        ((EditablePreferences) this.prefs).set(PreferenceKeys.INSTALL_REFERRER_SET, Boolean.TRUE);
        AppLogger.logInfo(new Object[0]);
        return Unit.INSTANCE;
    }
}
