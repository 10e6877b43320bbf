/*
 * Builds a new fallback ad view-model factory with two fixed string arguments on every invoke, for
 * use as a factoryProducer.
 */
package com.bralerix.talletor.ui

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.FallbackAdViewModelFactory

internal object DefaultBannerFactoryProvider : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return FallbackAdViewModelFactory("themeNativeBanner", "talletor")
    }
}
