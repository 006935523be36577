package app.zalvalix.scripts

import app.scripts.state.ScriptsUiState
import kotlin.jvm.internal.Lambda

/**
 * Kind 0 casts its argument to ScriptsUiState and returns its selection; any other kind needs a
 * String and returns a Boolean. A wrong type throws.
 */
class SelectorLambda(private val kind: Int) : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(it: Any?): Any {
        return when (kind) {
        0 -> {
            val state = it as ScriptsUiState
            state.selection
        }
        else -> {
            val key = it as String
            key != "AddButton"
        }
    }
    }

    companion object {
        // Picks the load state out of the screen state.
        @JvmField
        val loadStateSelector = SelectorLambda(0)

        // True for every key except the add button.
        @JvmField
        val notAddButtonFilter = SelectorLambda(1)
    }
}
