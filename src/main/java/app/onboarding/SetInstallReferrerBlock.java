/*
 * Suspend block that, given editable preferences, sets WELCOME_TUTORIAL_COMPLETED to true and logs
 * an info entry. create copies the preferences argument into a fresh instance bound to the
 * supplied continuation. invoke runs that copy once and returns Unit.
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

public final class SetInstallReferrerBlock extends SuspendLambda implements Function2 {
    /**
     * Filled only by create; invokeSuspend casts it to EditablePreferences, so an instance must
     * come from create before it runs.
     */
    public Object prefs;

    /**
     * The integer goes straight to SuspendLambda; create always passes 2.
     */
    public SetInstallReferrerBlock(int i, Continuation2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        SetInstallReferrerBlock setInstallReferrerBlock = new SetInstallReferrerBlock(2, continuation2);
        setInstallReferrerBlock.prefs = obj;
        return setInstallReferrerBlock;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetInstallReferrerBlock setInstallReferrerBlock = (SetInstallReferrerBlock) create((EditablePreferences) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        setInstallReferrerBlock.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is thrown before any preference is written.
        ResultUtils.throwOnFailure(obj);
        ((EditablePreferences) this.prefs).set(PreferenceKeys.WELCOME_TUTORIAL_COMPLETED, Boolean.TRUE);
        AppLogger.logInfo(new Object[0]);
        return Unit.INSTANCE;
    }
}
