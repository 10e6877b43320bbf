package ad.facebook.config

import android.os.Bundle
import ads.core.AdConfig

/**
 * Settings of the AdMob adapter with Facebook mediation: test mode for the listed test devices
 * and the network extras per mediation adapter class.
 */
class FacebookSettings private constructor(builder: Builder) : AdConfig(builder.testMode) {
    val testDeviceIds: List<String> = builder.testDeviceIds
    val extras: Map<Class<*>, Bundle> = builder.extras

    class Builder {
        internal var testMode = false
        internal var testDeviceIds: List<String> = emptyList()
        internal var extras: Map<Class<*>, Bundle> = emptyMap()

        fun setTestMode(testMode: Boolean) = apply { this.testMode = testMode }

        fun setTestDeviceIds(vararg ids: String) = apply { this.testDeviceIds = ids.toList() }

        fun setExtras(extras: Map<Class<*>, Bundle>) = apply { this.extras = extras }

        fun build() = FacebookSettings(this)
    }
}
