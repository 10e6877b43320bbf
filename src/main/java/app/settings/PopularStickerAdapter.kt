package app.settings

import android.content.Context
import ii.OnStickerGroupListener

/** The popular page's group list: the paged store list, whose progress row shows while more pages follow. */
class PopularStickerAdapter(context: Context, listener: OnStickerGroupListener) : StickerListAdapter(context, listener) {

    fun showLoadingMore() = onMoreItemsLoaded()
}
