// Stand-in for the maker's billing module (com.bralerix.billing, over Google Play Billing).
// There is no store here: nothing is owned, no purchase completes and no price is known.
package com.bralerix.billing

import android.app.Activity
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow

object Billing {
    @JvmStatic
    val billingRepository = BillingRepository()
}

class BillingRepository {
    /**
     * The purchases the store reports as owned, active subscriptions among them; null until the
     * store has answered. Here it answers at once: none.
     */
    val ownedPurchases = MutableStateFlow<List<Purchase>?>(emptyList())

    /** Would open the store's purchase sheet; no store, so nothing happens. */
    fun buySku(activity: Activity, sku: String) {}

    fun getSkuPrice(sku: String): Flow<String> = emptyFlow()

    fun consumedPurchases(): Flow<Purchase> = emptyFlow()
}
