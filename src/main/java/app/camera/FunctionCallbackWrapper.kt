/*
 * Adapts a Kotlin lambda to an androidx Consumer of FragmentRecord and forwards each accept call
 * to it. Equality and hashing follow the wrapped function, so two wrappers around one lambda
 * compare equal.
 */
package app.camera

import androidx.core.util.Consumer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionCallbackWrapper(
	private val function: (FragmentRecord) -> Unit
) : Consumer<FragmentRecord>, FunctionAdapter
{
	override fun accept(any: FragmentRecord)
	{
		function(any)
	}

	override val functionDelegate: Function<*>
		get() = function

	override fun equals(other: Any?): Boolean
	{
		return other is Consumer<*> && other is FunctionAdapter && function == (other as FunctionAdapter).functionDelegate
	}

	override fun hashCode(): Int
	{
		return function.hashCode()
	}

}
