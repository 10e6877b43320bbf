/*
 * Zero-argument function that returns the activity's ViewModelStore, reading it at call time
 * instead of at construction.
 */
package com.bralerix.shader

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ParallaxStoreOwner(
    private val activity: ComponentActivity,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
