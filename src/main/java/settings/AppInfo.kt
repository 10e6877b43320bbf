package settings

import app.prefs.ScreenUtils
import com.bralerix.application.AppContext

/** Who this install is, as the about screen's device info lists it. */
object AppInfo {
    private const val CHANNEL = "google_play"
    private const val SDK_VERSION = "677"
    private const val APP_KEY = "com.wallpaper.live.hd.theme.keyboard"

    @JvmStatic
    fun getDeviceUid(): String = ScreenUtils.getDeviceId(AppContext.getInstance().getContext())

    @JvmStatic
    fun getChannel(): String = CHANNEL

    @JvmStatic
    fun getSdkVersion(): String = SDK_VERSION

    @JvmStatic
    fun getAppKey(): String = APP_KEY
}
