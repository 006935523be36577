/*
 * Dispatches touches by kind: kind 0 treats payload as a Ref holding the last touch value for drag
 * handling, and other kinds treat it as a Ref to a GestureDetector for scrolling.
 */
package app.scrolling

import android.view.MotionEvent
import android.view.View
import android.view.GestureDetector
import com.brilenix.zalvalix.screens.camera.views.scrollingtext.ScrollingTextView
import kotlin.jvm.internal.Ref

class TouchListener(val view: ScrollingTextView, val payload: Any, val kind: Int) : View.OnTouchListener {
	override fun onTouch(
		v: View?,
		event: MotionEvent?,
	): Boolean {
		when (kind) {
			0 -> {
				// The payload cast is unchecked, so the caller must pair each kind with the
				// matching Ref contents.
				val lastTouch = payload as Ref.ObjectRef<*>
				@Suppress("UNCHECKED_CAST")
				return ScrollingTextView.onDragTouch(view, lastTouch as Ref.ObjectRef<Float?>, event!!)
			}
			else -> {
				@Suppress("UNCHECKED_CAST")
				val gestures = payload as Ref.ObjectRef<GestureDetector>
				// A null event throws here, and the returned flag tells Android whether the touch
				// was consumed.
				return ScrollingTextView.onScrollTouch(view, gestures, event!!)
			}
		}
	}
}
