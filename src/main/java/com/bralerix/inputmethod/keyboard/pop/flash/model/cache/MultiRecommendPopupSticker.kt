package com.bralerix.inputmethod.keyboard.pop.flash.model.cache

/** A GIF sticker the keyboard suggests in a popup for the typed text, with its size. */
class MultiRecommendPopupSticker(var gifUrl: String? = null, var width: Int = 0, var height: Int = 0)

/** The stickers suggested for one query (tag). */
class MultiRecommendGroup {
    var tag: String? = null
    var popupList: MutableList<MultiRecommendPopupSticker?>? = null
}
