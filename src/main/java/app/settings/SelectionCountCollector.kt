/*
 * Outside select-all mode, shows the list size in the count label; in that mode
 * SelectAllStateCollector sets this label instead.
 */
package app.settings

import config.AdConfig
import com.icon.model.model.IconData
import kotlinx.coroutines.flow.FlowCollector

internal class SelectionCountCollector(private val fragment: IconDetailFragment) : FlowCollector<List<IconData>> {
    override suspend fun emit(value: List<IconData>) {
        if (AdConfig.isSelectAllMode()) return
        fragment.binding.selectedCount.text = fragment.buildInstallText(value.size.toString())
    }
}
