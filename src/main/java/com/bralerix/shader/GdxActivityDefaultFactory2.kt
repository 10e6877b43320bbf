/*
 * Returns the wrapped activity's default ViewModel provider factory each time this no-argument
 * function is invoked.
 */
package com.bralerix.shader

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class GdxActivityDefaultFactory2(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
