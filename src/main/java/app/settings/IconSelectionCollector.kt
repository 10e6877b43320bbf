/*
 * Handles the result of an icon install on ThemeIconFragment. If a batch unlockList is pending,
 * all selection state is reset and the batch is cleared. Otherwise only the emitted icon leaves
 * the selection. In both cases pendingState is cleared afterwards. A non-null icon then opens the
 * success screen.
 */
package app.settings

import config.AdConfig
import app.prefs.Preferences
import com.icon.model.model.IconData
import com.bralerix.ui.IconSuccessActivity
import com.wallpaper.live.hd.theme.keyboard.R
import kotlinx.coroutines.flow.FlowCollector

internal class IconSelectionCollector(private val fragment: ThemeIconFragment) : FlowCollector<IconData?> {
    override suspend fun emit(value: IconData?) {
        // Batch path: the count resets to "0", every row is redrawn, and unlockList becomes null,
        // so the next emission takes the single-icon path.
        if (fragment.unlockList != null && fragment.unlockList!!.isNotEmpty()) {
            if (AdConfig.isSelectAllMode()) {
                fragment.binding.selectText.text = fragment.getString(R.string.select_all)
            }
            fragment.adapter!!.selectedIcons.clear()
            fragment.adapter!!.unlockedIcons.clear()
            fragment.binding.installAllButton.text = fragment.buildInstallCountText("0")
            fragment.adapter!!.notifyDataSetChanged()
            fragment.unlockList = null
        } else {
            fragment.adapter!!.selectedIcons.remove(value)
            fragment.adapter!!.unlockedIcons.remove(value)
            // The count source matches AppInfoUpdateCollector: selectedIcons in select-all mode,
            // unlockedIcons otherwise.
            if (AdConfig.isSelectAllMode()) {
                fragment.binding.installAllButton.text = fragment.buildInstallCountText(
                    fragment.adapter!!.selectedIcons.size.toString()
                )
            } else {
                fragment.binding.installAllButton.text = fragment.buildInstallCountText(
                    fragment.adapter!!.unlockedIcons.size.toString()
                )
            }
            fragment.adapter!!.notifyDataSetChanged()
        }

        fragment.pendingState = null

        if (value != null) {
            // The guide flag is written once, and only for the "home" source; other sources leave
            // it false so a later home result can still set it.
            if (!Preferences.getBoolean(
                    "pref_phone_guide",
                    false
                )
            ) {
                if ("home" == fragment.source) {
                    Preferences.putBoolean("pref_phone_guide", true)
                }
            }
            fragment.activity?.let {
                fragment.startActivity(
                    IconSuccessActivity.createIntent(it, "theme")
                )
                // pendingIconName is cleared only when an activity is attached; otherwise it keeps
                // its value.
                fragment.pendingIconName = null
            }
        }
    }
}
