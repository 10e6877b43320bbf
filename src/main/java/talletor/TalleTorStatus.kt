package talletor

/**
 * The action button of the text art screen: DOWNLOAD (not added), DOWNLOADING (progress running),
 * ADD (download done, ready to try on the keyboard), ADDED (built-in art already on the keyboard),
 * DELETE (downloaded art that can be removed).
 */
enum class TalleTorStatus {
    DOWNLOAD,
    ADDED,
    ADD,
    DOWNLOADING,
    DELETE
}
