package billing

import com.android.billingclient.api.Purchase
import com.bralerix.billing.Billing
import ads.AnalyticsHelper
import event.EventParams
import app.gems.GemWalletImpl
import config.CoinProducts
import coroutine.AppScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal object BillingConsumer {

    private var consumeJob: Job? = null


    fun start() {
        // Repeated calls keep the single running collection and do not add a second collector.
        if (consumeJob != null) {
            return
        }
        consumeJob = AppScope.launch {
            Billing.billingRepository.consumedPurchases().collect(PurchaseCollector)
        }
    }

    private object PurchaseCollector : FlowCollector<Purchase> {
        override suspend fun emit(value: Purchase) {
            handlePurchase(value)
        }

        suspend fun handlePurchase(purchase: Purchase) {
            // Assumes at least one product; an empty products list throws here and nothing is
            // credited.
            val params = EventParams.builder().put("type", purchase.products[0])
            AnalyticsHelper.getInstance().logEvent("coins_buy_success",
                params.build(), 2)
            // Credit coins per purchased product, scaled by the purchase's count.
            purchase.products.forEach {
                // Only the first two configured ids earn coins, each multiplying the quantity by a fixed
                // amount, e.g. 3 × 1200 = 3600.
                if (it == CoinProducts.productIds()[0]) {
                    GemWalletImpl.getInstance().refund(purchase.quantity * 500)
                } else if (it == CoinProducts.productIds()[1]) {
                    GemWalletImpl.getInstance().refund(purchase.quantity * 1200)
                }
            }
        }
    }

}
