// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk), which can't be had here: start-up
// answers at once with an empty configuration; the debugger shows nothing.
package com.applovin.sdk

import android.content.Context

class AppLovinSdk private constructor() {
    val settings = AppLovinSdkSettings()
    var mediationProvider: String? = null

    fun showMediationDebugger() {}

    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    companion object {
        private val sdk = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = sdk

        @JvmStatic
        fun initializeSdk(context: Context, listener: SdkInitializationListener?) {
            listener?.onSdkInitialized(AppLovinSdkConfiguration())
        }
    }
}

class AppLovinSdkSettings {
    var testDeviceAdvertisingIds: List<String> = emptyList()
    var isCreativeDebuggerEnabled = false

    fun setVerboseLogging(verbose: Boolean) {}
}

class AppLovinSdkConfiguration {
    val countryCode: String = ""
}
