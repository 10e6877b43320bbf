package config

/** Build-time switches of the app. */
object AppConfig {
    /** True in debug builds: developer entries show and logs are verbose. */
    @JvmField
    var DEBUG: Boolean = false

    /** Whether the keyboard's optional features (dynamic key areas) may run. */
    @JvmField
    var featureEnabled: Boolean = true
}
