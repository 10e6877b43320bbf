package com.bralerix.font

/**
 * The fonts that ship with the app, by name: each lies in assets as fonts/<name>.ttf. This build
 * ships no font files, so the list is empty and the DIY font lists start with "Default".
 */
object Font {
    @JvmField
    val FONTLIST: List<String> = emptyList()
}
