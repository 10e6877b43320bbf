package app.sound.detail

/** The sound detail screen's button: download, downloading, apply, applied. */
enum class DownloadState {
    DOWNLOAD,
    DOWNLOADING,
    APPLY,
    APPLIED
}
