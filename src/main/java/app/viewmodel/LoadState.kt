package app.viewmodel

/** Where a screen's ad request stands. */
enum class LoadState {
    START, SUCCESS, FAILED
}
