package config

import app.prefs.Preferences
import com.android.billingclient.api.Purchase
import com.bralerix.billing.Billing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import subscription.getSkus

/**
 * The user's VIP state: an active subscription to one of [getSkus] means no ads and everything
 * unlocked. It is set only from the purchases billing reports, and kept in Preferences so that it
 * holds at start before billing answers. The predicates are the names callers read it by.
 */
object AdConfig {
    private const val KEY_VIP = "pref_user_vip"
    private val vip = MutableStateFlow(Preferences.getBoolean(KEY_VIP))
    val premium: StateFlow<Boolean> = vip

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.Unconfined).launch {
            Billing.billingRepository.ownedPurchases.collect { if (it != null) onPurchases(it) }
        }
    }

    private fun onPurchases(purchases: List<Purchase>) {
        val paid = purchases.any { p ->
            p.purchaseState == Purchase.PurchaseState.PURCHASED && p.products.any { it in getSkus() }
        }
        Preferences.putBoolean(KEY_VIP, paid)
        vip.value = paid
    }

    @JvmStatic fun isVip(): Boolean = vip.value
    @JvmStatic fun isAdFree() = isVip()
    @JvmStatic fun isPremium() = isVip()
    @JvmStatic fun isVipUser() = isVip()
    @JvmStatic fun isPreviewSkipped() = isVip()
    @JvmStatic fun isAdRemoved() = isVip()
    @JvmStatic fun shouldHideAds() = isVip()
    @JvmStatic fun shouldBlockAds() = isVip()
    @JvmStatic fun isAdsDisabled() = isVip()
    @JvmStatic fun isAdDisabled() = isVip()
    @JvmStatic fun isAdEnabled() = !isVip()
    @JvmStatic fun isAllUnlocked() = isVip()
    /** VIP users unlock and install a whole icon set at once. */
    @JvmStatic fun isSelectAllMode() = isVip()
    fun isPro() = isVip()
    @JvmStatic fun getInstance() = this

    /** Records when an ad-related prompt of the given kind (2: rate us) was last acted on. */
    @JvmStatic fun updateAdShowState(type: Int, time: Long) {
        Preferences.putLong("pref_ad_show_state_$type", time)
    }
}
