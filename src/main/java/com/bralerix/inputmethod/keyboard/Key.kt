package com.bralerix.inputmethod.keyboard

/** A key of the keyboard layout: its code, label and where it lies (pixels from the keyboard's top left). */
open class Key(
    @JvmField val code: Int,
    @JvmField val label: String?,
    @JvmField val x: Int,
    @JvmField val y: Int,
    @JvmField val width: Int,
    @JvmField val height: Int
)
