package app.theme

import app.settings2.KeyboardSettings

/** A keyboard theme page; a page may bring its own key sound. */
open class LedPage {
    /** 3 = a theme the user made, 6 = the "make a new theme" entry of the local list. */
    var type: Int = 0

    var name: String? = null

    /** Whether the theme comes with its own key sound. */
    open fun hasSound(): Boolean = false

    /** Makes the theme's own key sound the keyboard's key sound. */
    open fun applySound() {
        if (hasSound()) KeyboardSettings.setKeySoundName("Theme.Sound")
    }
}
