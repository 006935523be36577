package app.ui.dialog

/**
 * Callback that does nothing.
 */
class EmptyAction : () -> Unit {
    /**
     * Does nothing, so it can be passed anywhere a callback is required.
     */
    override fun invoke() = Unit

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        val noOp = EmptyAction()
    }

}
