/*
 * On each call, yields CreationExtras from the optional producer when one was supplied, otherwise
 * the activity's default creation extras.
 */
package com.bralerix.shader

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class GravityActivityExtrasOrDefault(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
