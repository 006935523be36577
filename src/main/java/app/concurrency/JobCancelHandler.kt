/*
 * Invoked with a completion cause, it acts only when that cause is non-null: mode 0 cancels the
 * owner's scope, and any other mode sets the owner's state to CLOSED.
 */
package app.concurrency

import app.connection.ConnectionState
import app.handler.Handler
import kotlinx.coroutines.cancel

class JobCancelHandler private constructor(
	val mode: Int,
	val owner: JobOwner
) : (Throwable?) -> Unit {

	constructor(owner: JobOwner) : this(
		mode = 0,
		owner = owner
	)

	constructor(owner: JobOwner, handler: Handler) : this(
		mode = 1,
		owner = owner
	)

	override fun invoke(cause: Throwable?) {
		when (mode) {
			0 -> {
				if (cause != null) {
					owner.scope.cancel(null)
				}
			}

			else -> {
				if (cause != null) {
					owner.state.set(ConnectionState.CLOSED)
				}
			}
		}
	}
}
