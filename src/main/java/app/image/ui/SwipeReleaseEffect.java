/*
 * Coroutine body of arity three that runs when a drag ends: it clears the drag flag, then either
 * sends a swipe event to the camera view model or resets the offset, depending on how far the drag
 * went relative to the width.
 */
package app.image.ui;

import Db.A_2;

import M0.b0_2;

import app.swipe.SwipeEvent;

import app.camera2.SwipeDirection;

import app.camera.CameraViewModel;

public final class SwipeReleaseEffect extends Jb.i_2 implements Qb.f_2 {

    public final CameraViewModel eventChannel;

    public final b0_2 isDragging;

    public final b0_2 offsetX;

    public final b0_2 widthPx;

    public SwipeReleaseEffect(CameraViewModel cameraViewModel, b0_2 mutableFloatState, b0_2 mutableFloatState2, b0_2 mutableFloatState3, Hb.d_2 continuation2) {
        super(3, continuation2);
        this.eventChannel = cameraViewModel;
        this.isDragging = mutableFloatState;
        this.offsetX = mutableFloatState2;
        this.widthPx = mutableFloatState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ((Number) obj2).floatValue();
        Hb.d_2 continuation2 = (Hb.d_2) obj3;
        b0_2 mutableFloatState = this.offsetX;
        b0_2 mutableFloatState2 = this.widthPx;
        return new SwipeReleaseEffect(eventChannel, isDragging, mutableFloatState, mutableFloatState2, continuation2).invokeSuspend(A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ib.a_2 coroutineSingletons = Ib.a_2.COROUTINE_SUSPENDED;
        z5.d_2.w(obj);
        this.isDragging.setValue(Boolean.FALSE);
        Float f = (Float) this.offsetX.getValue();
        float floatValue = f != null ? f.floatValue() : 0.0f;
        Integer num = (Integer) this.widthPx.getValue();
        // Sends only when the width is known and the offset is at least 30% of it, e.g. -150 over
        // 400 gives 0.375 and LEFT, while 100 over 400 gives 0.25 and a null offset; zero offset
        // means RIGHT, null offset reads as 0.
        if (num != null && Math.abs(floatValue) / num.intValue() >= 0.3f) {
            this.eventChannel.send(new SwipeEvent(floatValue >= 0.0f ? SwipeDirection.RIGHT : SwipeDirection.LEFT));
        } else {
            this.offsetX.setValue(null);
        }
        return A_2.a;
    }
}
