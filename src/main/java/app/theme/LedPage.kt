package app.theme

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import app.prefs.FileUtils
import app.settings2.KeyboardSettings
import com.bralerix.application.AppContext
import com.kika.parallax.image.feature.parallax.model.ParallaxImage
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

    /** The file name its keyboard background is saved under (FileUtils.getBackgroundFile); null for none. */
    var backgroundImageName: String? = null

    fun getType(): Int = type

    fun setType(type: Int) {
        this.type = type
    }

    fun getName(): String? = name

    fun setName(name: String?) {
        this.name = name
    }

    private val colors = HashMap<String, Int>()

    /**
     * The theme's colour for [key] ("emojiBaseContainerColor", ...); a key the theme does not set
     * reads the app's colour resource of that name, white when there is none.
     */
    open fun getColor(key: String): Int {
        colors[key]?.let { return it }
        val context = AppContext.getInstance().context
        val id = context.resources.getIdentifier(key, "color", context.packageName)
        return if (id != 0) context.getColor(id) else Color.WHITE
    }

    fun setColor(key: String, color: Int) {
        colors[key] = color
    }

    /** The theme's picture for [key] ("keyboardBackground"), null when it has none or it is not downloaded. */
    open fun getDrawable(key: String): Drawable? {
        val name = backgroundImageName
        if (key != "keyboardBackground" || name.isNullOrBlank()) return null
        val bitmap = BitmapFactory.decodeFile(FileUtils.getBackgroundFile(name).path) ?: return null
        return BitmapDrawable(AppContext.getInstance().context.resources, bitmap)
    }

    /** The theme's file for [key] ("keyboardBackgroundVideo"), null when it has none. */
    open fun getUri(key: String): Uri? = null

    /** The tilt (4D) picture behind the keys, null for a theme without one. */
    open fun getParallaxImage(): ParallaxImage? = null

    /** Whether the page can be shown: a page with files of its own has them on the device. */
    open fun isAvailable(): Boolean = true

    /** The theme's icon; a plain page has none. */
    open fun getIcon(): Drawable? = null

    /** Whether the theme comes with its own key sound. */
    open fun hasSound(): Boolean = false

    /** Makes the theme's own key sound the keyboard's key sound. */
    open fun applySound() {
        if (hasSound()) KeyboardSettings.setKeySoundName("Theme.Sound")
    }
}
