package customtheme

import app.theme.LedPage

/** A keyboard theme the user made (type 3), or the "make your own" entry (type 6). */
open class CustomTheme : LedPage() {
    init {
        setType(3)
    }
}
