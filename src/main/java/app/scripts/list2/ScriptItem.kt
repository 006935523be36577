/*
 * Wraps one script entity as a list item whose equality, hash and text form depend only on that
 * entity, so two wrappers of equal entities compare equal.
 */
package app.scripts.list2

import app.zalvalix.storage.ScriptDbEntity

class ScriptItem(val scriptDbEntity: ScriptDbEntity) : ScreenItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScriptItem) return false
        if (scriptDbEntity != other.scriptDbEntity) return false

        return true
    }

    override fun hashCode(): Int {
        return scriptDbEntity.hashCode()
    }

    override fun toString(): String {
        return "Script(scriptDbEntity=$scriptDbEntity)"
    }
}
