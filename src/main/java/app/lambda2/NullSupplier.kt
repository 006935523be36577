/*
 * Shared zero-argument function object whose every call returns null.
 */
package app.lambda2

object NullSupplier : Function0<Any?> {
	override operator fun invoke(): Any? {
		return null
	}
}
