/*
 * Adapts a one-argument function into a LiveData Observer whose equality and hash come from the
 * wrapped function rather than from the wrapper instance.
 */
package com.bralerix.shader

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that is equal to any other adapter wrapping the same function
internal class FunctionObserver(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter matches, whatever its class, when both
        // delegates are equal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
