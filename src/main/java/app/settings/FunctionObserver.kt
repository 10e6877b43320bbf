/*
 * Observer that passes each value to a wrapped function. Equality and hashCode both go through
 * that function, so two such observers wrapping the same function are equal and hash alike.
 */
package app.settings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer implementation that forwards events to a function.
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> && other is FunctionAdapter
            && getFunctionDelegate() == other.getFunctionDelegate())
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
