package app.viewmodel

/** The action button of a content detail page (sticker group, text-face pack). */
enum class ButtonState {
    DOWNLOAD, DOWNLOADING, ADD, ADDED, APPLY, DELETE
}
