/*
 * Adapts a Callable into a two-argument suspend lambda, so it can run as a coroutine block whose
 * result is the callable's value. invoke builds a fresh copy bound to the given continuation and
 * drives it once with Unit. invokeSuspend then calls the callable and returns what it produced.
 */
package app.invalidation;

import coroutine.base.Unit;
import coroutine.context.Continuation2;
import coroutine.function.Function2;
import coroutine.internal.SuspendLambda;
import coroutine.intrinsics.CoroutineSingletons;
import coroutine.result.ResultUtils;
import coroutine.scope.CoroutineScope;

import java.util.concurrent.Callable;

public final class CallableBlock extends SuspendLambda implements Function2 {
    public final Callable callable;

    public CallableBlock(Callable callable, Continuation2 continuation2) {
        super(2, continuation2);
        this.callable = callable;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new CallableBlock(this.callable, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope but not kept; only the callable and the new
        // continuation carry into the copy.
        return ((CallableBlock) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed result passed in is thrown here, before the callable ever runs.
            ResultUtils.throwOnFailure(obj);
            return this.callable.call();
        } catch (Throwable thrown) {
            // Every throwable leaves unwrapped, so callers catch the callable's own exception type
            // rather than a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the callable's checked exception unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
