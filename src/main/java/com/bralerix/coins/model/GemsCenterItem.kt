package com.bralerix.coins.model

/** A row of the gem centre. */
sealed class GemsCenterItem {
    /** Watch a rewarded video for this many gems. */
    class WatchVideo(var gems: Int = 0) : GemsCenterItem()

    /** Buy a gem pack: its product id, gem count and price text once billing knows it. */
    class PurchaseGems(val sku: String, val gems: Int, var price: String? = null) : GemsCenterItem()

    class GetVip : GemsCenterItem()

    class DailyGift : GemsCenterItem()
}
