package com.bralerix.application

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import event.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * Posts MessageEvent(NETWORK_BACK) on EventBus when the default network returns after it was
 * lost (or after the app started without one). The first network seen while online posts nothing.
 */
class NetworkBackNotifier private constructor(online: Boolean) : ConnectivityManager.NetworkCallback() {
    @Volatile
    private var lost = !online

    override fun onAvailable(network: Network) {
        if (lost) {
            lost = false
            EventBus.getDefault().post(MessageEvent(MessageEvent.NETWORK_BACK))
        }
    }

    override fun onLost(network: Network) {
        lost = true
    }

    companion object {
        @JvmStatic
        fun register(context: Context) {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
            try {
                cm.registerDefaultNetworkCallback(NetworkBackNotifier(cm.activeNetwork != null))
            } catch (e: RuntimeException) {
                // Without ACCESS_NETWORK_STATE or on a failing system service the app runs on without it.
            }
        }
    }
}
