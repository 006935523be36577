/*
 * After one second, jumps to the top and clears scrollGestures so auto-scroll may schedule another
 * reset.
 */
package app.scrolling

import com.brilenix.zalvalix.screens.camera.views.scrollingtext.ScrollingTextView
import kotlinx.coroutines.delay

class ScrollToTopCoroutine(val view: ScrollingTextView) {
	suspend operator fun invoke() {
		delay(1000)
		ScrollingTextView.getBindingFor(view).scrollView.scrollTo(0, 0)
		view.scrollGestures = null
	}
}
