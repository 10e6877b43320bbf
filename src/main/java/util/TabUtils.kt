package util

import com.google.android.material.tabs.TabLayout

object TabUtils {

    /**
     * Selects the tab at defaultIndex when the layout has no selected tab; an existing selection
     * is kept.
     */
    @JvmStatic
    fun selectDefault(tabLayout: TabLayout, defaultIndex: Int) {
        if (tabLayout.selectedTabPosition == -1) {
            tabLayout.getTabAt(defaultIndex)?.select()
        }
    }
}
