package adconfig.callback

import com.synovik.mediation.model.Slot

/** Result of AdConfigManager.fetchAdConfig: the slot list, or why there is none. */
interface AdConfigCallback {
    fun onSuccess(slots: List<Slot>)

    fun onFailure(error: String)
}
