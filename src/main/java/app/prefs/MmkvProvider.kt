package app.prefs

import android.content.Context
import com.bralerix.application.AppContext
import com.tencent.mmkv.MMKV

/** Opens MMKV under the application's files dir on first use. */
object MmkvProvider {
    private var initialisedFor: Context? = null

    /** Null until the application context is known. */
    @JvmStatic
    @Synchronized
    fun getDefault(): MMKV? {
        val context = AppContext.getInstance().context ?: return null
        if (context !== initialisedFor) {
            MMKV.initialize(context)
            initialisedFor = context
        }
        return MMKV.defaultMMKV()
    }
}
