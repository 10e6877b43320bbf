/*
 * Wraps a one-argument function as a LiveData Observer, passing each changed value straight to it.
 */
package com.bralerix.shader

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class GravityFunctionObserver(private val function: Function1<Any?, Unit>) :
    Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    /**
     * Equal to any FunctionAdapter observer with an equal delegate; hashCode uses the same
     * delegate so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
