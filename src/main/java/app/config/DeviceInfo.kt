package app.config

import android.app.ActivityManager
import android.content.Context
import com.bralerix.application.AppContext

/** What the device offers: [enabled] for the optional keyboard features, [lowRam] for a low-memory device. */
object DeviceInfo {
    @JvmField
    var enabled: Boolean = true

    @JvmField
    var lowRam: Boolean = (AppContext.getInstance().getContext()
        ?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isLowRamDevice ?: false
}
