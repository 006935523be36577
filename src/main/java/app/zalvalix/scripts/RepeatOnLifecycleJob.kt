package app.zalvalix.scripts

import androidx.lifecycle.X_2
import kotlinx.coroutines.CoroutineScope

class RepeatOnLifecycleJob(private val owner: AbstractScriptsFragment) {
    suspend fun run(scope: CoroutineScope) {
        // Hands the view lifecycle owner, not the fragment, to X_2.l, with RepeatOnLifecycleBlock
        // as the body.
        X_2.l(owner.viewLifecycleOwner) { RepeatOnLifecycleBlock(owner).run(this) }
    }
}
