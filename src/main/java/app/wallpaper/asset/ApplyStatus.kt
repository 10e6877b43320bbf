package app.wallpaper.asset

/**
 * Where a wallpaper, theme or style stands on its detail page: UNLOCK (locked, show the unlock
 * offers), APPLY (ready), APPLYING, APPLIED (in use), FAIL (applying failed), COMPLETE (applied
 * from this page, now leave it).
 */
enum class ApplyStatus { APPLY, UNLOCK, APPLYING, APPLIED, FAIL, COMPLETE }
