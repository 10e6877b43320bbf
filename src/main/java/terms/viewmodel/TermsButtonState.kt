package terms.viewmodel

/**
 * The action button of the phrases screen: DOWNLOAD (not added), DOWNLOADING (progress running),
 * ADD (download done, ready to try on the keyboard), ADDED (built-in phrases already on the
 * keyboard), DELETE (downloaded phrases that can be removed).
 */
enum class TermsButtonState {
    DOWNLOAD,
    DOWNLOADING,
    ADD,
    ADDED,
    DELETE
}
