/*
 * Coroutine context element carrying a ContinuationInterceptor and an atomic counter, always
 * reported under one static key. get, minusKey and plus forward to external helper methods. fold
 * applies the given function once, to the accumulator and this element.
 */
package app.invalidation;

import app.keys.InvalidationKey;
import coroutine.context.ContinuationInterceptor;
import coroutine.context.CoroutineContext;
import coroutine.context.Element;
import coroutine.context.Key;
import coroutine.function.Function2;

import java.util.concurrent.atomic.AtomicInteger;

public final class InvalidationContext implements Element {
    public final ContinuationInterceptor callback;
    public final AtomicInteger refCount;
    /**
     * Every instance shares this one key object, so lookups by KEY find any instance.
     */
    public static final InvalidationKey KEY = new InvalidationKey(5);

    public InvalidationContext(ContinuationInterceptor continuationInterceptor) {
        // The counter starts at zero when the element is built.
        AtomicInteger atomicInteger = new AtomicInteger(0);
        this.callback = continuationInterceptor;
        this.refCount = atomicInteger;
    }

    @Override
    public final Element get(Key key) {
        return android.support.v4.media.session.b_2.P(this, key);
    }

    @Override
    public final Key getKey() {
        return KEY;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        return android.support.v4.media.session.b_2.W(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return android.support.v4.media.session.b_2.Y(this, coroutineContext);
    }

    @Override
    public final Object fold(Object obj, Function2 function2) {
        // As a single element, fold is one step: function2(obj, this).
        return function2.invoke(obj, this);
    }
}
