package listener

import com.bralerix.customize.model.Background

/** Taps in the DIY background list: a background (its row; selected: it already was), or the photo tile. */
interface BackgroundListener {
    fun onBackgroundSelected(background: Background, position: Int, selected: Boolean)

    fun onGalleryRequested()
}
