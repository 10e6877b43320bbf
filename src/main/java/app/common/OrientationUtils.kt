/*
 * Reports portrait for any orientation other than landscape, including undefined.
 */
package app.common

import android.content.Context
import android.content.res.Configuration

object OrientationUtils {
    @JvmStatic
    fun isPortrait(context: Context): Boolean =
        context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
}
