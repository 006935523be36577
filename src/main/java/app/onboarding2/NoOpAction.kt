/*
 * A zero-argument function that does nothing; share instance instead of allocating new ones.
 */
package app.onboarding2

class NoOpAction : Function0<Unit> {
    override fun invoke() {

    }
    companion object {
        val instance = NoOpAction()
    }
}
