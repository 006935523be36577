/*
 * Adapts plain Kotlin functions to the LiveData Observer interface, so each change forwards its
 * value to the wrapped function. Equality and hashing follow the wrapped function through
 * FunctionAdapter, so two wrappers around the same function compare equal and hash alike.
 * SwitchingFunction does the same for nullable Boolean values.
 */
package app.camera

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionWrapper(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) function == (other as FunctionAdapter).functionDelegate else false
    }

    override fun getFunctionDelegate(): Function1<Any?, Unit> = function

    override fun hashCode(): Int {
        return function.hashCode()
    }
}

class SwitchingFunction(private val function: (Boolean?) -> Unit) :
    Observer<Boolean?>,
    FunctionAdapter {
    override fun onChanged(value: Boolean?) {
        function.invoke(value)
    }

    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode() = function.hashCode()

    override fun getFunctionDelegate() = function
}
