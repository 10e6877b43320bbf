package app.zallerio.detail

/**
 * The action button of the cool font screen: ADD (ready to download), DOWNLOADING (progress
 * running), APPLY (added, ready to try on the keyboard), APPLIED (built into the keyboard), DELETE
 * (added, can be removed), UNLOCK (VIP font, locked for this user).
 */
enum class ButtonState {
    DOWNLOADING,
    APPLY,
    APPLIED,
    UNLOCK,
    DELETE,
    ADD
}
