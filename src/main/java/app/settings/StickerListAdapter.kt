package app.settings

import android.content.Context
import ii.OnStickerGroupListener

/** The paged store list of StickerListFragment: sticker groups with a progress row while pages follow. */
open class StickerListAdapter(context: Context, listener: OnStickerGroupListener) : StickerGroupAdapter(context, listener) {

    /** A full page came in, so more follow: the progress row stays at the end of the list. */
    fun onMoreItemsLoaded() {
        showFooter = true
    }
}
