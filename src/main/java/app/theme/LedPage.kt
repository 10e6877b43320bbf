package app.theme

import app.settings2.KeyboardSettings

/** A keyboard theme page; a page may bring its own key sound. */
open class LedPage {
    /** Whether the theme comes with its own key sound. */
    open fun hasSound(): Boolean = false

    /** Makes the theme's own key sound the keyboard's key sound. */
    open fun applySound() {
        if (hasSound()) KeyboardSettings.setKeySoundName("Theme.Sound")
    }
}
