package app.viewmodel

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.icon.model.model.AppInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Picks the app an icon is set on: a list of the launchable apps, the choice sent with the icon's position. */
class CoinUnlockViewModel(context: Context) : ViewModel() {

    private val appContext = context.applicationContext
    private val appSelected = MutableSharedFlow<Pair<AppInfo?, Int>>(extraBufferCapacity = 1)

    /** The app picked and the position of the icon it was picked for. */
    fun appSelectedFlow(): SharedFlow<Pair<AppInfo?, Int>> = appSelected.asSharedFlow()

    fun pickApp(activity: Activity, position: Int) {
        val apps = loadApps()
        AlertDialog.Builder(activity)
            .setItems(apps.map { it.appName }.toTypedArray()) { _, which ->
                appSelected.tryEmit(apps[which] to position)
            }
            .show()
    }

    private fun loadApps(): List<AppInfo> {
        val pm = appContext.packageManager
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return pm.queryIntentActivities(launch, 0)
            .map { AppInfo(it.loadLabel(pm).toString(), it.activityInfo) }
            .sortedBy { it.appName.lowercase() }
    }

    class Factory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CoinUnlockViewModel(context) as T
    }
}
