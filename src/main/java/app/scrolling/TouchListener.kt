package app.scrolling

import android.view.MotionEvent
import android.view.View
import app.gesture.GestureHolder
import com.brilenix.zalvalix.screens.camera.views.scrollingtext.ScrollingTextView
import kotlin.jvm.internal.Ref

class TouchListener(val view: ScrollingTextView, val payload: Any, val kind: Int) : View.OnTouchListener {
	override fun onTouch(
		v: View?,
		event: MotionEvent?,
	): Boolean {
		// The payload's type must match kind: an ObjectRef for 0, a GestureHolder otherwise. A
		// mismatch throws ClassCastException.
		when (kind) {
			0 -> {
				val lastTouch = payload as Ref.ObjectRef<*>
				return view.onDragTouch(lastTouch, event)
			}
			else -> {
				val gestures = payload as GestureHolder
				return view.onScrollTouch(gestures, event)
			}
		}
	}
}
