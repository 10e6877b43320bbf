/*
 * Reacts to an unlock result whose first value is true. Unless limited unlock is set, it stores
 * the current launch count under the wallpaper key and runs checkAutoUnlock. It then recomputes
 * the all-unlocked state when coin unlock applies; the Int of the pair is not read.
 */
package app.settings

import config.AdConfig
import app.prefs.Preferences
import app.prefs.StorageFacade
import kotlinx.coroutines.flow.FlowCollector

internal class UnlockResultCollector(private val fragment: IconDetailFragment) : FlowCollector<Pair<Boolean, Int>> {
    override suspend fun emit(value: Pair<Boolean, Int>) {
        // The stored value is application_create_count, keyed by the wallpaper's key.
        if (value.first && !Preferences.getBoolean("pref_theme_icon_limited_unlock")) {
            StorageFacade.putInt(
                fragment.wallpaper?.key,
                Preferences.getInt("application_create_count")
            )
            fragment.checkAutoUnlock()
        }
        if (value.first && fragment.isCoinUnlockAllowed() && !AdConfig.isSelectAllMode()) {
            val icons = fragment.adapter!!.icons
            // An empty list counts as not unlocked here, unlike IconListCollector, where all() on
            // an empty list gives true.
            val allUnlocked = icons.isNotEmpty() && icons.all { it.unlock }
            fragment.setUnlocked(allUnlocked)
            fragment.refreshButtons(showSelectAll = true, btnUnlockVisible = !allUnlocked)
        }
    }
}
