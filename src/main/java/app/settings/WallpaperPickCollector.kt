/*
 * For each picked icon and position, this starts loading the icon's unlock, unless an install is
 * already running. The icon name and pair are kept on the fragment as pending values.
 * IconSelectionCollector clears them once the result arrives.
 */
package app.settings

import android.text.TextUtils
import com.icon.model.model.IconData
import kotlinx.coroutines.flow.FlowCollector

internal class WallpaperPickCollector(private val fragment: ThemeIconFragment) : FlowCollector<Pair<IconData, Int>> {
    override suspend fun emit(value: Pair<IconData, Int>) {
        // An empty or null installingImage means no install is running, so picks during an install
        // are ignored, as are picks made while detached.
        if (TextUtils.isEmpty(fragment.iconViewModel.installingImage())) {
            fragment.context?.let { context ->
                fragment.pendingIconName = value.first.img
                fragment.pendingState = value
                fragment.iconViewModel.loadUnlock(context, value.first)
            }
        }
    }
}
