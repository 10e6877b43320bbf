/*
 * Built only through Builder; its debug flag, false unless setDebugMode is called, goes to
 * AdConfig.
 */
package ad.sdk

import ads.core.AdConfig

/** Settings of the AppLovin (MAX) adapter. */
class AppLovinSettings private constructor(debug: Boolean) : AdConfig(debug) {
    class Builder {
        private var debug = false

        fun setDebugMode(debug: Boolean) = apply { this.debug = debug }

        fun build() = AppLovinSettings(debug)
    }
}
