/*
 * Throwable that records a stack trace only for kinds other than 0 and 1; the init call is needed
 * because kind still reads 0 while Throwable's own constructor runs.
 */
package app.error

class FlaggedException(message: String?, val kind: Int) : Throwable(message) {
	init {
		if (kind != 0 && kind != 1) fillInStackTrace()
	}

	override fun fillInStackTrace(): Throwable {
		// Kinds 0 and 1 do not capture a stack trace
		when (kind) {
			0 -> synchronized(this) { return this }
			1 -> synchronized(this) { return this }
		}
		return super.fillInStackTrace()
	}

	constructor(message: String) : this(message, 2)
}
