package customtheme

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.theme.LedPage
import com.bralerix.application.AppContext
import com.bralerix.model.CustomTheme2
import java.io.File

/** A keyboard theme the user made (type 3), or the "make your own" entry (type 6). */
open class CustomTheme : LedPage() {
    init {
        setType(3)
    }

    private var config: CustomTheme2? = null

    /** The saved settings the theme was made from. */
    fun getConfig(): CustomTheme2? = config

    fun setConfig(config: CustomTheme2?) {
        this.config = config
    }

    /** The key the theme is found by (ThemeManager.getPage): its saved key, else its name. */
    fun themeKey(): String? = config?.key ?: getName()

    /** The theme's preview: its keyboard background picture, null when it has none. */
    fun getDrawable(): Drawable? = getDrawable("keyboardBackground")

    /** The keyboard background is the theme's own picture. */
    override fun getDrawable(key: String): Drawable? {
        if (key != "keyboardBackground") return null
        val path = config?.backgroundPath ?: return null
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        return BitmapDrawable(AppContext.getInstance().context.resources, bitmap)
    }

    /** A theme on its own background picture needs that file on the device. */
    override fun isAvailable(): Boolean {
        val path = config?.backgroundPath ?: return true
        return File(path).exists()
    }
}
