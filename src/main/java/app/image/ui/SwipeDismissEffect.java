/*
 * Coroutine body that sends a rightward swipe event to the camera view model only when a drag is
 * in progress and not locked, then clears the drag flag.
 */
package app.image.ui;

import Db.A_2;

import M0.b0_2;

import app.swipe.SwipeEvent;

import app.camera2.SwipeDirection;

import app.camera.CameraViewModel;

import bc.E_2;

public final class SwipeDismissEffect extends Jb.i_2 implements Qb.e_2 {

    public final CameraViewModel eventChannel;

    public final b0_2 isDragging;

    public final b0_2 isLocked;

    public SwipeDismissEffect(CameraViewModel cameraViewModel, b0_2 mutableFloatState, b0_2 mutableFloatState2, Hb.d_2 continuation2) {
        super(2, continuation2);
        this.eventChannel = cameraViewModel;
        this.isDragging = mutableFloatState;
        this.isLocked = mutableFloatState2;
    }

    /**
     * Copies the captured view model and both states into a new instance bound to the given
     * continuation, ignoring the first argument.
     */
    @Override
    public final Hb.d_2 create(Object obj, Hb.d_2 continuation2) {
        b0_2 mutableFloatState = this.isDragging;
        b0_2 mutableFloatState2 = this.isLocked;
        return new SwipeDismissEffect(eventChannel, mutableFloatState, mutableFloatState2, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SwipeDismissEffect) create((E_2) obj, (Hb.d_2) obj2)).invokeSuspend(A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ib.a_2 coroutineSingletons = Ib.a_2.COROUTINE_SUSPENDED;
        z5.d_2.w(obj);
        if (((Boolean) this.isDragging.getValue()).booleanValue() && !((Boolean) this.isLocked.getValue()).booleanValue()) {
            // Clearing the drag flag after the send means a rerun with unchanged states sends
            // nothing more; a locked state blocks the send and leaves dragging set.
            this.eventChannel.send(new SwipeEvent(SwipeDirection.RIGHT));
            this.isDragging.setValue(Boolean.FALSE);
        }
        return A_2.a;
    }
}
