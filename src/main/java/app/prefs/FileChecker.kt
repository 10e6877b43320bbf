package app.prefs

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

/** Installed apps and bundled asset files. */
object FileChecker {
    @JvmStatic fun isInstalled(context: Context, pkg: String): Boolean = getVersionCode(context, pkg) >= 0

    /** The app's version code, or -1 when it isn't installed. */
    @JvmStatic fun getVersionCode(context: Context, pkg: String): Long = try {
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(pkg, 0))
    } catch (e: PackageManager.NameNotFoundException) {
        -1
    }

    @JvmStatic fun exists(context: Context, assetName: String?): Boolean =
        assetName != null && runCatching { context.assets.open(assetName).close() }.isSuccess
}
