/*
 * Scrolls the view in a loop until the scope is cancelled, moving it by speed times the
 * milliseconds since lastTimeRef and then waiting one millisecond. When autoScroll is on and the
 * bottom is reached, it starts a ScrollToTopCoroutine and keeps its job in view.scrollGestures, so
 * no second one starts until that job clears it.
 */
package app.scrolling

import androidx.lifecycle.LifecycleCoroutineScope
import app.logging.AppLogger
import app.state.DerivedStateFlow
import com.brilenix.zalvalix.screens.camera.views.scrollingtext.ScrollingTextView
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AutoScrollCoroutine(val autoScroll: Boolean, val view: ScrollingTextView, val lifecycle: LifecycleCoroutineScope, val lastTimeRef: Ref.ObjectRef<Double?>, val speed: DerivedStateFlow<Float>) {
	suspend operator fun invoke(scope: CoroutineScope) {
		while (scope.isActive) {
			if (autoScroll && !ScrollingTextView.getBindingFor(view).scrollView.canScrollVertically(1)) {
				if (view.scrollGestures == null) {
					AppLogger.log()
					view.scrollGestures = lifecycle.launch {
						ScrollToTopCoroutine(view).invoke()
					}
				}
			}
			val curTime = System.currentTimeMillis()
			val oldTime = lastTimeRef.element
			// A null reference time, as on the first pass, counts as zero elapsed time.
			val elapsed = if (oldTime != null) curTime - oldTime else 0.0
			val distance = (speed.value as Number).toDouble() * elapsed
			// Example: speed 0.05 and 30 ms give 1.5, which rounds to 2, so the reference moves 10
			// ms past now and the next pass scrolls 0.5 less.
			val scrollY = distance.roundToInt()
			ScrollingTextView.getBindingFor(view).scrollView.smoothScrollBy(0, scrollY)
			// Shift the reference time by the rounding remainder so no fraction of a pixel is lost
			lastTimeRef.element = (scrollY - distance) / (speed.value as Number).toDouble() + curTime
			delay(1)
		}
	}
}
