/*
 * Assigns a picked app to one icon slot of the ThemeIconFragment adapter. The emitted pair is the
 * app and the adapter position. The icon at that position gets the new app, and its place is moved
 * out of the installed list and into the selected list, and also into the unlocked list outside
 * select-all mode. Then the install-count button and that single row are refreshed. These are the
 * same adapter lists that IconSelectionCollector clears later, so both must keep them consistent.
 */
package app.settings

import config.AdConfig
import com.icon.model.model.AppInfo
import com.wallpaper.live.hd.theme.keyboard.R
import kotlinx.coroutines.flow.FlowCollector

internal class AppInfoUpdateCollector(private val fragment: ThemeIconFragment) : FlowCollector<Pair<AppInfo?, Int>> {
    override suspend fun emit(value: Pair<AppInfo?, Int>) {
        val (appInfo, position) = value
        // A null app carries nothing to assign, so the emission is ignored.
        if (appInfo == null) return

        try {
            // A position outside the icons list throws here and lands in the catch, so that
            // emission is dropped.
            val iconData = fragment.adapter!!.icons[position]

            val currentAppName = iconData.appInfo?.appName
            // Picking the app the slot already holds changes nothing, so the lists and UI stay as
            // they are.
            if (currentAppName != null && currentAppName == appInfo.appName) return

            // Only the first equal entry is removed, so the add below leaves one entry for this
            // icon rather than a duplicate.
            if (fragment.adapter!!.selectedIcons.contains(iconData)) {
                for (i in fragment.adapter!!.selectedIcons.indices) {
                    if (fragment.adapter!!.selectedIcons[i] == iconData) {
                        fragment.adapter!!.selectedIcons.removeAt(i)
                        break
                    }
                }
            }

            if (fragment.adapter!!.unlockedIcons.contains(iconData)) {
                for (i in fragment.adapter!!.unlockedIcons.indices) {
                    if (fragment.adapter!!.unlockedIcons[i] == iconData) {
                        fragment.adapter!!.unlockedIcons.removeAt(i)
                        break
                    }
                }
            }

            // In select-all mode the count shows selectedIcons.size and the header flips to
            // "unselect all". Otherwise the icon also goes into unlockedIcons, and the count uses
            // unlockedIcons.size instead.
            if (AdConfig.isSelectAllMode()) {
                iconData.appInfo = appInfo
                fragment.adapter!!.selectedIcons.add(iconData)
                fragment.adapter!!.installedIcons.remove(iconData)
                fragment.binding.installAllButton.text = fragment.buildInstallCountText(
                    fragment.adapter!!.selectedIcons.size.toString()
                )
                fragment.binding.selectText.text = fragment.getString(R.string.unselect_all)
                fragment.adapter!!.notifyItemChanged(position)
            } else {
                iconData.appInfo = appInfo
                fragment.adapter!!.unlockedIcons.add(iconData)
                fragment.adapter!!.selectedIcons.add(iconData)
                fragment.adapter!!.installedIcons.remove(iconData)
                fragment.binding.installAllButton.text = fragment.buildInstallCountText(
                    fragment.adapter!!.unlockedIcons.size.toString()
                )
                fragment.adapter!!.notifyItemChanged(position)
            }
        } catch (e: Exception) {
            // ignore
        }
    }
}
