package com.bralerix.font

import android.content.Context
import android.graphics.Typeface
import com.xinmei365.fontsdk.bean.Font
import java.io.File

/**
 * A keyboard font of the DIY font list. type 1: shipped with the app (path in assets, or null for
 * the system default); type 3: from the font server (sdkFont; path set once downloaded).
 */
class FontInfo(
    val name: String,
    var path: String?,
    val source: String?,
    val packageName: String?,
    val isAsset: Boolean,
    val type: Int
) {
    var sdkFont: Font? = null
    private var unlockedFlag = true
    private var downloadFailedFlag = false

    fun setUnlocked(unlocked: Boolean) {
        unlockedFlag = unlocked
    }

    fun isUnlocked() = unlockedFlag

    fun setDownloadFailed(failed: Boolean) {
        downloadFailedFlag = failed
    }

    fun isDownloadFailed() = downloadFailedFlag

    /** 2: ready to apply; 0: must be downloaded first. */
    fun downloadState(): Int {
        val p = path
        return if (type == 1 || isAsset || (p != null && File(p).isFile)) 2 else 0
    }

    /** The font's typeface, the default one when it can't be loaded. */
    fun toApplyResult(context: Context): Typeface {
        val p = path ?: return Typeface.DEFAULT
        return runCatching {
            if (isAsset) Typeface.createFromAsset(context.assets, p) else Typeface.createFromFile(p)
        }.getOrDefault(Typeface.DEFAULT)
    }
}
