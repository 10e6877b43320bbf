/*
 * Appends each emitted icon to the adapter's installed list; a null adapter makes the !! throw.
 */
package app.settings

import com.icon.model.model.IconData
import kotlinx.coroutines.flow.FlowCollector

internal class IconAddCollector(private val fragment: ThemeIconFragment) : FlowCollector<IconData> {
    override suspend fun emit(value: IconData) {
        fragment.adapter!!.installedIcons.add(value)
    }
}
