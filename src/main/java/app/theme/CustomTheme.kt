package app.theme

/**
 * A theme the user made (type 3). The theme list also holds one entry of type 6 that stands for
 * "make a new theme".
 */
open class CustomTheme : LedPage() {
    init {
        type = 3
    }
}
