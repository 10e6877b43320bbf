package callback

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup

/** Hears whether stickers were found to pop up for the typed text. */
interface PopupCallback {
    fun onPopupReady(group: MultiRecommendGroup)
    fun onNoPopup()
}
