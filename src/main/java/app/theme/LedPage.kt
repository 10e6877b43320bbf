package app.theme

import android.graphics.drawable.Drawable
import app.settings2.KeyboardSettings
import com.led.model.StyleLed

/**
 * A keyboard theme page: its name and type (3 for a theme the user made, 6 for the "make your
 * own" entry); a page may bring its own key sound.
 */
open class LedPage {
    private var type = 0
    private var name: String? = null

    /** The page's LED lighting (type, colours, background image); null for none. */
    var led: StyleLed? = null

    fun getType(): Int = type

    fun setType(type: Int) {
        this.type = type
    }

    fun getName(): String? = name

    fun setName(name: String?) {
        this.name = name
    }

    /** The theme's icon; a plain page has none. */
    open fun getIcon(): Drawable? = null

    /** Whether the theme comes with its own key sound. */
    open fun hasSound(): Boolean = false

    /** Makes the theme's own key sound the keyboard's key sound. */
    open fun applySound() {
        if (hasSound()) KeyboardSettings.setKeySoundName("Theme.Sound")
    }
}
