/*
 * Forwards a card click to the holder's onScriptClicked callback, passing the script captured when
 * the listener was built.
 */
package app.scripts.list2

import android.view.View
import app.zalvalix.storage.ScriptDbEntity

class ScriptClickListener(
    val holder: ScriptViewHolder,
    val script: ScriptDbEntity
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.onScriptClicked(script)
    }
}
