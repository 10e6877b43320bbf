package com.icon.model.model

/**
 * A row of the icon picker: the icon image, the app it is set on (null until picked), and whether
 * it is unlocked. Rows are equal by image, so sets of rows survive re-binding.
 */
data class IconData(val img: String?, var appInfo: AppInfo? = null, var unlock: Boolean = false) {
    override fun equals(other: Any?) = other is IconData && other.img == img
    override fun hashCode() = img.hashCode()
}
