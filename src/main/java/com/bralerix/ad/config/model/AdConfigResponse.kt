package com.bralerix.ad.config.model

import com.synovik.mediation.model.Slot

/** The ad-config server's reply (Gson): {"data":{"adSlotList":[{"slotId":...},...]}}. */
class AdConfigResponse(val data: Data? = null) {
    class Data(val adSlotList: List<Slot>? = null)
}
