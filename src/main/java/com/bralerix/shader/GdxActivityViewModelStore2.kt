/*
 * Returns the wrapped activity's ViewModelStore on each invocation, reading it at call time rather
 * than construction.
 */
package com.bralerix.shader

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class GdxActivityViewModelStore2(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
