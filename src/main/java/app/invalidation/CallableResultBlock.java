/*
 * Runs a Callable inside a coroutine block and hands its outcome to a separate, caller-supplied
 * Continuation instead of returning it. On success that continuation resumes with the value. A
 * thrown exception is wrapped by ResultUtils.createFailure and resumed as a failure. The block
 * itself always ends with Unit.
 */
package app.invalidation;

import coroutine.base.Unit;
import coroutine.context.Continuation2;
import coroutine.function.Function2;
import coroutine.internal.SuspendLambda;
import coroutine.intrinsics.CoroutineSingletons;
import coroutine.result.ResultUtils;
import coroutine.scope.Continuation;
import coroutine.scope.CoroutineScope;

import java.util.concurrent.Callable;

public final class CallableResultBlock extends SuspendLambda implements Function2 {
    public final Callable callable;
    public final Continuation continuation;

    /**
     * continuation receives the callable's outcome; continuation2 is the block's own completion,
     * passed to SuspendLambda.
     */
    public CallableResultBlock(Callable callable, Continuation continuation, Continuation2 continuation2) {
        super(2, continuation2);
        this.callable = callable;
        this.continuation = continuation;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new CallableResultBlock(this.callable, this.continuation, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CallableResultBlock callableResultBlock = (CallableResultBlock) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend's return value is dropped, so invoke yields Unit whatever the callable
        // returned.
        callableResultBlock.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Continuation continuation = this.continuation;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result throws here, before the try, so the target continuation is
        // never resumed in that case.
        ResultUtils.throwOnFailure(obj);
        try {
            continuation.resumeWith(this.callable.call());
        } catch (Throwable th) {
            continuation.resumeWith(ResultUtils.createFailure(th));
        }
        return Unit.INSTANCE;
    }
}
