/*
 * Shared singleton producer that builds a new NativeAdViewModelFactory2, passing the
 * "detail_native" string, on every call instead of caching one.
 */
package com.bralerix.shader

import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda
import app.viewmodel.NativeAdViewModelFactory2

internal object LiveWallpaperViewModelFactory : Lambda<ViewModelProvider.Factory>(0), (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory = NativeAdViewModelFactory2("detail_native")
}
