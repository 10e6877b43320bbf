package proxy

import ads.StickerDownloader
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker

/**
 * Finds the stickers to pop up among the sticker groups in the keyboard: those tagged or named
 * with the typed word (any case), their animated image first, shown square at [size] px.
 */
class StickerPopupProxy(private val size: Int) : PopupProxy {
    override fun query(tag: String, text: String?, limit: Int, callback: QueryCallback) {
        val found = StickerDownloader.getInstance().groups
            .flatMap { it.stickers.orEmpty() }
            .filter { sticker -> sticker.name.equals(tag, true) || sticker.tags.orEmpty().any { it.equals(tag, true) } }
            .take(limit)
            .map<_, MultiRecommendPopupSticker?> { MultiRecommendPopupSticker(it.im_webp?.url?.ifEmpty { null } ?: it.image?.url, size, size) }
        if (found.isEmpty()) callback.onNoResult() else callback.onResult(found.toMutableList(), tag)
    }
}
