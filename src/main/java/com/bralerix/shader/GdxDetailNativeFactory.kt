/*
 * Creates a new NativeAdViewModelFactory2 with the string "detail_native" at every call; the
 * singleton itself holds no state.
 */
package com.bralerix.shader

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.NativeAdViewModelFactory2

internal object GdxDetailNativeFactory : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return NativeAdViewModelFactory2("detail_native")
    }
}
