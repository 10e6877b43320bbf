/*
 * Updates the watch-ads dialog after each ad attempt. The spinner is replaced by the count text,
 * and each success increments unlockCount and shows progress such as "2/5". Reaching the threshold
 * records completion, logs an event, unlocks every icon, closes the dialog and unlock UI, then
 * shows the success dialog.
 */
package app.settings

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import event.EventParams
import ads.AnalyticsHelper as EventReporter
import app.prefs.Preferences
import com.wallpaper.live.hd.theme.keyboard.R
import kotlinx.coroutines.flow.FlowCollector

internal class UnlockProgressCollector(private val fragment: ThemeIconFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Without an open dialog nothing happens, even on success, so unlockCount does not
        // advance.
        fragment.watchAdsDialog?.let { dialog ->
            dialog.findViewById<ProgressBar>(R.id.lvLoading).visibility = View.GONE
            val countTv = dialog.findViewById<TextView>(R.id.tv_count)
            countTv.visibility = View.VISIBLE

            if (value) {
                fragment.unlockCount++
                countTv.text = "${fragment.getString(R.string.get_now)}" +
                        "(${fragment.unlockCount}/${fragment.unlockThreshold})"

                fragment.limitEventBinding?.tvLimitCount?.text =
                    "${fragment.unlockCount}/${fragment.unlockThreshold}"

                // Equality means the finish runs once: with a threshold of 3 it fires on the third
                // success, but not again at 4 or later.
                if (fragment.unlockCount == fragment.unlockThreshold) {
                    Preferences.putBoolean("pref_theme_icon_finish", true)

                    val params = EventParams.builder()
                    params.put("type", fragment.unlockThreshold.toString())
                    EventReporter.getInstance().logEventInternal("wallpaper_theme_icon_activity_get", params.build(), 2)

                    // checkUnlock sees each icon before its unlock flag is forced to true.
                    fragment.adapter?.let { adapter ->
                        adapter.icons.forEach { iconData ->
                            adapter.checkUnlock(iconData)
                            iconData.unlock = true
                        }
                    }
                    fragment.adapter?.loadUnlockable()
                    fragment.adapter?.notifyDataSetChanged()

                    dialog.dismiss()
                    fragment.limitEventBinding?.shadowLayout?.visibility = View.GONE
                    fragment.binding.unlockByCoinButton.visibility = View.GONE
                    // The fragment is marked unlocked before the success dialog appears.
                    fragment.unlocked = true

                    fragment.showSuccessDialog()
                }
            }
        }
    }
}
