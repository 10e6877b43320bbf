/*
 * Zero-argument function that returns the activity's default ViewModelProvider.Factory, read at
 * call time instead of at construction.
 */
package com.bralerix.shader

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ParallaxProviderFactory(
    private val activity: ComponentActivity,
) : Lambda<ViewModelProvider.Factory>(0), (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
