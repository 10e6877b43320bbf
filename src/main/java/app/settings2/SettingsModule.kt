package app.settings2

/** A settings service's life: [onCreate] once when it is made, then [onStart] to warm its caches. */
interface SettingsModule {
    fun onCreate()
    fun onStart()
}
