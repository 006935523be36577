/*
 * A no-op function that AnimatedVisibilityContent passes while building its modifier.
 */
package app.image.ui

object UnitLambda : Function0<Unit> {
    override fun invoke() = Unit
}
