package subscription

import config.AdConfig
import kotlinx.coroutines.flow.Flow

/** The VIP subscriptions on sale: index 0 weekly, 1 monthly. */
fun getSkus(): List<String> = listOf("vip_weekly", "vip_monthly")

/** Emits the VIP state now and on every change. */
fun observePremium(): Flow<Boolean> = AdConfig.premium
