/*
 * Runs one of three layout reactions chosen by kind; kind 2 and above scroll to the default
 * position once per script change.
 */
package app.scrolling

import android.view.ViewTreeObserver
import com.brilenix.zalvalix.screens.camera.views.scrollingtext.ScrollingTextView

class LayoutListener(val view: ScrollingTextView, val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {
	override fun onGlobalLayout() {
		when (kind) {
			0 -> {
				ScrollingTextView.updateLayoutSizes(view)
			}
			1 -> {
				view.updateScrollPadding()
			}
			else -> {
				if (view.scriptChanged) {
					// The flag is cleared first so later layout passes keep the user's scroll
					// position.
					view.scriptChanged = false
					view.scrollToDefault()
				}
			}
		}
	}
}
