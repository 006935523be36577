package app.zalvalix.scripts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class RepeatOnLifecycleJob(private val owner: BaseScriptsFragment) {
    suspend fun run(scope: CoroutineScope) {
        // Repeats on the view lifecycle, not the fragment's, with CollectStateJob as the body.
        owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { CollectStateJob(owner).run(this) }
    }
}
