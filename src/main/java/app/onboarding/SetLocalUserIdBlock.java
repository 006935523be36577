/*
 * Suspend block that stores its userId under LOCAL_USER_ID in the given editable preferences, then
 * logs an info entry. create builds a fresh instance with the same userId, bound to the supplied
 * continuation. invoke runs that copy once and returns Unit.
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

public final class SetLocalUserIdBlock extends SuspendLambda implements Function2 {
    public Object prefs;
    /**
     * Fixed at construction and copied by create, so every copy writes the same id.
     */
    public final String userId;

    public SetLocalUserIdBlock(String str, Continuation2 continuation2) {
        super(2, continuation2);
        this.userId = str;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        // The preferences object arrives through create, not the constructor, and must be set
        // before invokeSuspend runs.
        SetLocalUserIdBlock setLocalUserIdBlock = new SetLocalUserIdBlock(this.userId, continuation2);
        setLocalUserIdBlock.prefs = obj;
        return setLocalUserIdBlock;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetLocalUserIdBlock setLocalUserIdBlock = (SetLocalUserIdBlock) create((EditablePreferences) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        setLocalUserIdBlock.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result throws here, before the id is written.
        ResultUtils.throwOnFailure(obj);
        ((EditablePreferences) this.prefs).set(PreferenceKeys.LOCAL_USER_ID, this.userId);
        AppLogger.logInfo(new Object[0]);
        return Unit.INSTANCE;
    }
}
