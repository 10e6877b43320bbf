/*
 * Only in select-all mode, it mirrors the selected list. The button reads "unselect all" while
 * anything is selected and "select all" otherwise, and the count label shows the list size.
 */
package app.settings

import config.AdConfig
import com.icon.model.model.IconData
import com.wallpaper.live.hd.theme.keyboard.R
import kotlinx.coroutines.flow.FlowCollector

internal class SelectAllStateCollector(private val fragment: IconDetailFragment) : FlowCollector<List<IconData>?> {
    override suspend fun emit(value: List<IconData>?) {
        if (!AdConfig.isSelectAllMode()) return
        fragment.binding.selectAllButton.text = if (!value.isNullOrEmpty())
            fragment.getString(R.string.unselect_all)
        else
            fragment.getString(R.string.select_all)
        // A null list counts as 0.
        fragment.binding.selectedCount.text = fragment.buildInstallText((value?.size ?: 0).toString())
    }
}
