package com.bralerix.application

import android.app.Application
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import adconfig.AdConfigManager
import ads.AdManager
import androidx.work.Configuration
import app.prefs.Preferences
import billing.BillingConsumer
import tracker.ActivityTracker
import app.theme.ThemeManager
import settings.AppInfo

/**
 * The app's Application: sets up [AppContext] before any screen or service runs, and WorkManager
 * (its configuration) when the first job is queued.
 */
class IMEApplication : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContext.getInstance().init(this)
        // Counts app starts; guides and limited-time events remember the count they were shown at.
        Preferences.putInt(APP_CREATE_COUNT, Preferences.getInt(APP_CREATE_COUNT) + 1)
        registerActivityLifecycleCallbacks(ActivityTracker)
        NetworkBackNotifier.register(this)
        // Credits the gems of every gem pack the store reports bought.
        BillingConsumer.start()
        // The ad config (the slots and their units) comes from the app server, signed for this app.
        @Suppress("DEPRECATION")
        AdConfigManager.instance.init(this, packageManager.getPackageInfo(packageName, 0).versionCode,
            AppInfo.getAppKey(), AppInfo.getDeviceUid())
        // Sets up the ad networks in the background, so the first screen's ad finds them ready.
        AdManager.launchInit()
        // The DIY themes the user saved, and the theme the keyboard uses.
        ThemeManager.getInstance().restore()
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    /**
     * Called once the user accepted an in-app update: follows its download and installs it when
     * it has landed.
     */
    fun registerUpdateState() {
        val manager = AppUpdateManagerFactory.create(this)
        manager.registerListener(object : InstallStateUpdatedListener {
            override fun onStateUpdate(state: com.google.android.play.core.install.InstallState) {
                when (state.installStatus()) {
                    InstallStatus.DOWNLOADED -> {
                        manager.unregisterListener(this)
                        manager.completeUpdate()
                    }
                    InstallStatus.FAILED, InstallStatus.CANCELED -> manager.unregisterListener(this)
                }
            }
        })
    }

    companion object {
        private const val APP_CREATE_COUNT = "application_create_count"
        private lateinit var instance: IMEApplication

        @JvmStatic
        fun getInstance(): IMEApplication = instance
    }
}
