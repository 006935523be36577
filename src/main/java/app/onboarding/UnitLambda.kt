/*
 * A no-argument function whose invoke does nothing and returns Unit.
 */
package app.onboarding

internal class UnitLambda: Function0<Unit> {
    override fun invoke() {
    }
}
