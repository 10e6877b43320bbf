/*
 * Keeps a gem balance in LiveData backed by preferences, loaded on the first getBalance from the
 * stored value or a remote default. spend either reports a shortfall through the purchase event or
 * deducts; refund adds back. Both write the new total to preferences. One shared instance comes
 * from a synchronized lazy holder.
 */
package app.gems

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.prefs.Preferences
import app.prefs.RemoteConfig

class GemWalletImpl : AdPlacement {

    private val purchaseResult = MutableLiveData<Boolean?>()
    private val gemsBalance = MutableLiveData<Int?>()
    private var failCount = 0


    override fun getConsumableEvent(): LiveData<Boolean?> {
        // Clears the last outcome on each call so a new observer does not get a stale result.
        purchaseResult.value = null
        return purchaseResult
    }

    override fun getBalance(): LiveData<Int?> {
        // Loads only once; e.g. a remote default_coins of "25" makes 25 the default, a non-number
        // keeps 10, and a stored balance wins over both.
        if (gemsBalance.value == null) {
            var initialCoins = 10
            try {
                val str = RemoteConfig.getInstance().getString("default_coins")
                initialCoins = str.toInt()
            } catch (e: Exception) {
                // keep the default when the remote value is missing or invalid
            }
            gemsBalance.value = Preferences.getInt("user_gems_balance", initialCoins)

            gemsBalance.value?.let {
                Preferences.putInt("user_gems_balance", it)
            }
        }
        return gemsBalance
    }

    override fun spend(amount: Int) {
        val currentBalance = gemsBalance.value ?: 0
        if (currentBalance < amount) {
            // Active observers get true, then the value is reset to null; the balance is left
            // unchanged.
            failCount++
            purchaseResult.value = true
            purchaseResult.value = null
            return
        }
        purchaseResult.value = false
        adjustBalance(-amount)
    }

    override fun refund(amount: Int) {
        adjustBalance(amount)
    }

    private fun adjustBalance(delta: Int) {
        // Goes through getBalance so an unloaded balance is read from preferences before the delta
        // is added.
        val newBalance = (getBalance().value ?: 0) + delta
        gemsBalance.value = newBalance
        Preferences.putInt("user_gems_balance", newBalance)
    }

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GemWalletImpl()
        }

        @JvmStatic
        fun getInstance(): AdPlacement = instanceLazy.value
    }
}
