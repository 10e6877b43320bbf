/*
 * Supplies the popup settings for sticker suggestions: the allow-list of messaging app package
 * names where they may appear, a delay of 500 and a duration of 5000, in units that the
 * PopupConfig consumer defines.
 */
package app.suggestion

import android.content.Context
import popup.PopupConfig

class StickerPopupConfig(private val context: Context) : PopupConfig {

    override val packageNames: Set<String> = setOf(
        "com.whatsapp.w4b",
        "com.twitter.android",
        "com.whatsapp",
        "com.facebook.orca",
        "com.snapchat.android",
        "jp.naver.line.android",
        "com.viber.voip",
        "com.facebook.mlite",
        "org.telegram.messenger",
        "com.verizon.messaging.vzmsgs",
        "com.tencent.mm",
        "com.google.android.apps.messaging",
        "com.jb.gosms",
        "com.imo.android.imoim",
        "com.discord",
    )

    override val delay = 500
    override val duration = 5000L

    /**
     * There is no state here to clear, so this does nothing.
     */
    fun reset() {
    }
}
