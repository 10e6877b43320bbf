/*
 * Looks up the device's Google advertising id off the main thread and passes it to a callback. It
 * uses the shared AdManager coroutine scope when there is one, and a new thread otherwise.
 */
package ads.applovin

import android.content.Context

import ad.slot.AdManager

import ad.log.Logger

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object GaidFetcher {
    fun fetchGaid(context: Context, gaidCallback: (String) -> Unit) {
        val block = {
            runCatching {
                val id = AdvertisingIdClient.getAdvertisingIdInfo(context).id
                if (id != null) {
                    Logger.log("gaid ->$id")
                    gaidCallback.invoke(id)
                }
            }
        }
        if (AdManager.coroutineScope != null) {
            AdManager.coroutineScope?.launch(Dispatchers.IO) {
                block()
            }
            return
        }
        // No coroutine scope available: fetch on a plain background thread
        Thread { block() }.start()
    }
}
