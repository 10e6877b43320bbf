package com.bralerix.application

import android.app.Application
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import tracker.ActivityTracker

/**
 * The app's Application: sets up [AppContext] before any screen or service runs.
 */
class IMEApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContext.getInstance().init(this)
        registerActivityLifecycleCallbacks(ActivityTracker)
        NetworkBackNotifier.register(this)
    }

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
        private lateinit var instance: IMEApplication

        @JvmStatic
        fun getInstance(): IMEApplication = instance
    }
}
