/*
 * Invoking runs the action; kinds 11 and 6 return its result, and other kinds return Unit.
 */
package app.dispatch

class ActionWrapper(val kind: Int, val action: (() -> Any?)?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        11 -> action!!.invoke()
        6 -> action!!.invoke()
        5 -> { action?.invoke(); Unit }
        else -> { action!!.invoke(); Unit }
    }
}
