package app.device

import android.content.res.Configuration
import com.bralerix.application.AppContext

/** The device's form factor and the keyboard's smallest allowed height on it. */
class DeviceProfile private constructor() {

    fun isTablet(): Boolean {
        val context = AppContext.getInstance().getContext() ?: return false
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /** A quarter of the screen height. */
    fun getMinKeyboardHeight(): Int {
        val context = AppContext.getInstance().getContext() ?: return 0
        return context.resources.displayMetrics.heightPixels / 4
    }

    companion object {
        private val instance = DeviceProfile()

        @JvmStatic
        fun getInstance(): DeviceProfile = instance
    }
}
