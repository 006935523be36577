/*
 * Runs the wrapped DeleteSelectedAction when invoked, serving as a permission-result callback.
 */
package app.gallery2

class PermissionResultAction(
    private val action: DeleteSelectedAction,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
