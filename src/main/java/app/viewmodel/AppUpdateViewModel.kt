/*
 * Asks the Play update service whether a newer build exists and publishes its update info through
 * LiveData at most once per available version code, remembered in Preferences. checkForUpdate must
 * run before startUpdateFlow, because only it creates and stores the manager; with no stored
 * manager, the safe call in startUpdateFlow starts nothing.
 */
package app.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.bralerix.application.AppContext
import com.bralerix.application.IMEApplication
import app.prefs.Preferences

class AppUpdateViewModel : ViewModel() {
    private val appUpdateInfoSignal = MutableLiveData<AppUpdateInfo?>()
    val appUpdateInfoData: LiveData<AppUpdateInfo?> = appUpdateInfoSignal

    private var appUpdateManager: AppUpdateManager? = null

    fun checkForUpdate() {
        // The manager is created on the first check and then reused.
        val manager = appUpdateManager ?: AppUpdateManagerFactory.create(AppContext.getInstance().getContext())
        appUpdateManager = manager
        val appUpdateInfoTask = manager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            val versionCode = appUpdateInfo.availableVersionCode()
            val lastVersionCode =
                Preferences.getInt("PREF_VERSION_CODE", -1)
            // A version that was already offered is skipped, e.g. stored 42 and available 42 posts
            // nothing; the default -1 lets the first check through.
            if (lastVersionCode == versionCode) {
                return@addOnSuccessListener
            }
            // The version is stored only when it is actually offered, so a skipped one is checked
            // again next time.
            if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(0)) {
                Preferences.setInt(
                    "PREF_VERSION_CODE", versionCode
                )
                appUpdateInfoSignal.value = appUpdateInfo
            }
        }
    }

    fun onInstallResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            // Other result codes, such as a cancelled flow, are ignored.
            IMEApplication.getInstance().registerUpdateState()
        }
    }

    fun startUpdateFlow(info: AppUpdateInfo, activity: Activity, code: Int) {
        // Any failure from starting the update flow is caught, and the stored version code is
        // cleared so that the update can be offered again on a later check.
        try {
            Result.success(appUpdateManager?.startUpdateFlowForResult(info, 0, activity, code))
        } catch (e: Throwable) {
            Preferences.setInt("PREF_VERSION_CODE", -1)
            Result.failure<Throwable>(e)
        }
    }
}
