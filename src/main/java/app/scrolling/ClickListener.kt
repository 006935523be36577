/*
 * Routes clicks on four controls to the view's callbacks by kind, reading each callback at click
 * time and doing nothing if it is null.
 */
package app.scrolling

import android.view.View
import com.brilenix.zalvalix.screens.camera.views.scrollingtext.ScrollingTextView

class ClickListener(val view: ScrollingTextView, val kind: Int) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (kind) {
			0 -> {
				view.emptyScriptClickListener?.invoke()
			}
			1 -> {
				view.fontSizeSettingsClickListener?.invoke()
			}
			2 -> {
				view.backgroundSettingsClickListener?.invoke()
			}
			else -> {
				view.speedSettingsClickListener?.invoke()
			}
		}
	}
}
