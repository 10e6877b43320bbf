/*
 * Drives the daily gift row. The row is dimmed and disabled when the stored click time falls on
 * today's local calendar day, and a tap sets claimableLiveData to true for an observer to act on.
 * This class only reads the "pref_daiy_gift_click" time and never writes it. reload puts false
 * back so that a later tap can post true again.
 */
package reward

import adapter.BaseProviderAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.prefs.Preferences
import click.DebouncedClickListener
import com.bralerix.coins.model.GemsCenterItem
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wallpaper.live.hd.theme.keyboard.R
import java.util.Calendar

/**
 * The daily gift row: a tap claims it (true on [claimableLiveData]) when it wasn't claimed today;
 * [reload] clears the claim so the row can be tapped again.
 */
class DailyGiftViewModel : ViewModel() {

    /**
     * This starts with no value, and the tap guard treats that like false.
     */
    private val claimableData = MutableLiveData<Boolean>()
    val claimableLiveData: LiveData<Boolean> = claimableData

    fun reload() {
        claimableData.value = false
    }

    private fun claimedToday(): Boolean {
        val last = Calendar.getInstance()
        // A missing preference gives 0, a moment in 1970, which never matches the current year, so
        // that case counts as not claimed.
        last.timeInMillis = Preferences.getLong("pref_daiy_gift_click", 0L)
        val now = Calendar.getInstance()
        // Both day-of-year and year must match, so the same date a year apart is not treated as
        // today.
        return last.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) &&
            last.get(Calendar.YEAR) == now.get(Calendar.YEAR)
    }

    fun bindDailyGiftItem(holder: BaseViewHolder, data: GemsCenterItem.DailyGift, adapter: BaseProviderAdapter) {
        val claimed = claimedToday()
        holder.setText(R.id.tvGems, "+5")
        // The state is fixed when the row is bound, so a row bound yesterday stays enabled until
        // it is rebound; this is why the tap checks again.
        holder.itemView.isEnabled = !claimed
        holder.itemView.alpha = if (claimed) 0.5f else 1f
        holder.itemView.setOnClickListener(DebouncedClickListener {
            // While a true value is still pending, repeated taps post nothing until reload resets
            // the value.
            if (!claimedToday() && claimableData.value != true) {
                claimableData.value = true
            }
        })
    }
}
