/*
 * Handles the arrival of the icon list for IconDetailFragment. It hides the loading view and hands
 * the list to the adapter, then derives the unlocked state and which buttons to show.
 */
package app.settings

import android.view.View
import config.AdConfig
import com.icon.model.model.IconData
import com.wallpaper.live.hd.theme.keyboard.R
import kotlinx.coroutines.flow.FlowCollector

internal class IconListCollector(private val fragment: IconDetailFragment) : FlowCollector<List<IconData>> {
    override suspend fun emit(value: List<IconData>) {
        fragment.apply {
            binding.loadingContainer.loadingView.hide()
            binding.loadingContainer.loadingView.visibility = View.GONE
            adapter!!.setIcons(value)

            // Outside select-all mode the select button is relabelled for batch install.
            if (!AdConfig.isSelectAllMode()) {
                binding.selectAllButton.text = getString(R.string.install_in_batches)
            }

            // When coin unlock is not allowed, the screen counts as fully unlocked so the unlock
            // button stays hidden; an empty list also yields true here.
            val allUnlocked = if (isCoinUnlockAllowed()) {
                value.all { it.unlock }
            } else {
                true
            }
            setUnlocked(allUnlocked)

            // The select-all button appears only when coins can unlock and select-all mode is off.
            refreshButtons(
                showSelectAll = isCoinUnlockAllowed() && !AdConfig.isSelectAllMode(),
                btnUnlockVisible = !allUnlocked
            )
        }
    }
}
