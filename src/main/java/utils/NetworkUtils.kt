/*
 * Reports a network as available whenever DeviceUtils gives any type except NETWORK_NONE.
 */
package utils

import android.content.Context
import common.DeviceUtils

object NetworkUtils {
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = DeviceUtils.getNetworkType(context) != DeviceUtils.NETWORK_NONE
}
