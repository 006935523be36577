/*
 * Calls first and then second in that order and returns Unit, discarding both results.
 */
package app.scrolling

class SequentialAction(val first: Function0<Any?>, val second: Function0<Any?>, val kind: Int) : Function0<Any?> {
	override fun invoke(): Any? {
		when (kind) {
			0 -> {
				first()
				second()
				return Unit
			}
		}
		first()
		second()
		return Unit
	}
}
