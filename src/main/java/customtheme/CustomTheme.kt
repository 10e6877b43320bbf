package customtheme

import app.theme.LedPage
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

    /** A theme on its own background picture needs that file on the device. */
    override fun isAvailable(): Boolean {
        val path = config?.backgroundPath ?: return true
        return File(path).exists()
    }
}
