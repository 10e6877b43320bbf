package service

import app.settings2.KeyboardSettings
import app.settings2.SettingsModule
import app.settings2.LogService

/**
 * Hands out the app's long-lived services, each made on first use: the keyboard settings (created
 * and started) and the log switches.
 */
object ServiceLocator {
    private val services = HashMap<ServiceType, Any>()

    @JvmStatic
    @Synchronized
    fun getService(type: ServiceType): Any = services.getOrPut(type) {
        when (type) {
            ServiceType.SERVICE_SETTING -> KeyboardSettings().also { module: SettingsModule ->
                module.onCreate()
                module.onStart()
            }
            ServiceType.SERVICE_LOG -> LogService()
        }
    }
}
