/*
 * Registers a back-press callback on the hosting activity's dispatcher after suspending one
 * millisecond, tied to the fragment's view lifecycle so it goes with the view.
 */
package app.zalvalix.scripts

import app.gallery2.BackPressCallback
import kotlinx.coroutines.delay

class BackPressCallbackJob(
    private val fragment: BaseScriptsFragment,
    private val backPressCallback: BackPressCallback,
) {
    suspend fun run() {
        delay(1)
        fragment.requireActivity().onBackPressedDispatcher
            .addCallback(fragment.viewLifecycleOwner, backPressCallback)
    }
}
