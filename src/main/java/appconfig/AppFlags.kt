package appconfig

import android.content.pm.ApplicationInfo
import com.bralerix.application.AppContext

/** Build flags: a release build is one that is not debuggable. */
object AppFlags {
    @JvmStatic
    val isRelease: Boolean by lazy {
        val flags = AppContext.getInstance().context?.applicationInfo?.flags ?: 0
        flags and ApplicationInfo.FLAG_DEBUGGABLE == 0
    }
}
