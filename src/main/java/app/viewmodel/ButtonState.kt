package app.viewmodel

import androidx.annotation.StringRes
import com.wallpaper.live.hd.theme.keyboard.R

/** The action button of a content detail page (sticker group, text-face pack). */
enum class ButtonState {
    DOWNLOAD, DOWNLOADING, ADD, ADDED, APPLY, DELETE;

    /** The button's label in this state. */
    @StringRes
    fun label(): Int = when (this) {
        DELETE -> R.string.sticker2_action_remove
        DOWNLOADING -> R.string.sticker2_action_adding
        ADD, ADDED, APPLY -> R.string.sticker2_action_added
        else -> R.string.sticker2_action_add
    }
}
