package proxy

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker

/** The answer of a sticker popup query: the stickers found for the tag, or none. */
interface QueryCallback {
    fun onResult(results: MutableList<MultiRecommendPopupSticker?>?, tag: String?)
    fun onNoResult()
}
