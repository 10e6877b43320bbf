package app.viewmodel

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.prefs.Preferences
import com.bralerix.ui.ChangeIconProxyActivity
import com.bumptech.glide.Glide
import com.icon.model.model.AppInfo
import com.icon.model.model.Icon
import com.icon.model.model.IconData
import config.AdConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * An icon pack's icons and their installation: each icon is set on an app by pinning a launcher
 * shortcut that opens the app (through ChangeIconProxyActivity) under the icon's picture. Icons of
 * a VIP pack start locked until unlocked; unlocks are kept per picture.
 */
class ThemeIconViewModel(context: Context) : ViewModel() {

    private val appContext = context.applicationContext
    private val icons = MutableSharedFlow<List<IconData>>(replay = 1)
    private val installed = MutableSharedFlow<IconData>(extraBufferCapacity = 64)
    private val installResult = MutableSharedFlow<IconData?>(extraBufferCapacity = 8)
    private val permissionRequest = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private val selection = MutableSharedFlow<String?>(extraBufferCapacity = 8)
    private val unlockProgress = MutableSharedFlow<Boolean>(extraBufferCapacity = 8)
    private var installing: String? = null
    private var permissionRequested = false
    private var pendingInstall: List<IconData>? = null
    private var paused = false

    fun iconsFlow(): SharedFlow<List<IconData>> = icons.asSharedFlow()

    /** Each icon as it is pinned. */
    fun installedIconFlow(): SharedFlow<IconData> = installed.asSharedFlow()

    /** The last icon of an install run, or null when none could be pinned. */
    fun installResultFlow(): SharedFlow<IconData?> = installResult.asSharedFlow()

    /** True when the launcher refuses pinned shortcuts and the user should allow them in settings. */
    fun permissionRequestFlow(): SharedFlow<Boolean> = permissionRequest.asSharedFlow()

    /** Each icon as it is pinned, with the app it was set on. */
    val addedFlow: Flow<Pair<IconData, AppInfo?>> get() = installed.map { it to it.appInfo }

    /** The picture of each icon as its install starts. */
    val selectionFlow: SharedFlow<String?> get() = selection.asSharedFlow()

    /** True when an icon was unlocked, false when a reward video brought no unlock. */
    val unlockProgressFlow: SharedFlow<Boolean> get() = unlockProgress.asSharedFlow()

    /** The picture being installed now, null while no install runs. */
    fun installingImage(): String? = installing

    fun setPermissionRequested(requested: Boolean) {
        permissionRequested = requested
    }

    /** Builds the rows: the app each icon targets, when installed, and whether it is unlocked. */
    fun loadIcons(configs: List<Icon?>?, vip: Boolean) {
        viewModelScope.launch {
            val rows = withContext(Dispatchers.IO) {
                configs.orEmpty().filterNotNull().map { icon ->
                    IconData(icon.img, findApp(icon.pkg), !vip || isUnlocked(icon.img))
                }
            }
            icons.emit(rows)
        }
    }

    /** A single icon's install button: installs it on the app picked for it. */
    fun loadUnlock(context: Context, icon: IconData) {
        installIcons(context, mutableListOf(icon))
    }

    fun installIcons(context: Context, list: MutableList<IconData>) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            pendingInstall = list
            if (!permissionRequested) permissionRequest.tryEmit(true)
            return
        }
        pendingInstall = null
        viewModelScope.launch {
            var last: IconData? = null
            for (icon in list) {
                val app = icon.appInfo ?: continue
                installing = icon.img
                selection.emit(icon.img)
                if (pin(context, icon, app)) {
                    last = icon
                    installed.emit(icon)
                }
            }
            installing = null
            installResult.emit(last)
        }
    }

    /** Unlocking one icon takes a watched reward video; members have every icon unlocked. */
    fun requestUnlock(context: Context, callback: (Boolean) -> Unit) {
        callback(AdConfig.isVip())
    }

    fun unlockIcon(img: String?) {
        img ?: return
        Preferences.putBoolean(KEY_UNLOCK + img, true)
        unlockProgress.tryEmit(true)
    }

    /**
     * A reward video for one more unlock of the limited event. No video can be had here (the ad
     * networks never fill), so the watch brings no unlock.
     */
    fun load(activity: Activity, owner: LifecycleOwner) {
        unlockProgress.tryEmit(false)
    }

    fun pause() {
        paused = true
    }

    /** Back from the system settings: an install that waited for the permission runs now. */
    fun resume(context: Context) {
        if (!paused) return
        paused = false
        val pending = pendingInstall ?: return
        if (permissionRequested && ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            permissionRequested = false
            installIcons(context, pending.toMutableList())
        }
    }

    private fun isUnlocked(img: String?): Boolean = img != null && Preferences.getBoolean(KEY_UNLOCK + img, false)

    private fun findApp(pkg: String?): AppInfo? {
        pkg ?: return null
        val pm = appContext.packageManager
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
        val info = pm.queryIntentActivities(launch, 0).firstOrNull()?.activityInfo ?: return null
        return AppInfo(info.loadLabel(pm).toString(), info)
    }

    private suspend fun pin(context: Context, icon: IconData, app: AppInfo): Boolean {
        val bitmap: Bitmap = withContext(Dispatchers.IO) {
            try {
                Glide.with(appContext).asBitmap().load(icon.img).submit().get()
            } catch (e: Exception) {
                null
            }
        } ?: return false
        val activity = app.activityInfo
        val intent = Intent(context, ChangeIconProxyActivity::class.java)
            .setAction(Intent.ACTION_VIEW)
            .putExtra(ChangeIconProxyActivity.packageNameExtra, activity.packageName)
            .putExtra(ChangeIconProxyActivity.mainActivityExtra, ComponentName(activity.packageName, activity.name).className)
        val shortcut = ShortcutInfoCompat.Builder(context, "icon_" + activity.packageName + "_" + icon.img.hashCode())
            .setShortLabel(app.appName)
            .setIcon(IconCompat.createWithBitmap(bitmap))
            .setIntent(intent)
            .build()
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)
    }

    class Factory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ThemeIconViewModel(context) as T
    }

    companion object {
        private const val KEY_UNLOCK = "icon_unlocked_"
    }
}
