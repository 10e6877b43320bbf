package com.bralerix

import android.graphics.drawable.Drawable

/** What the gravity wallpaper's box holds: background colour and image file, and its elements. */
class BoxElements(
    var bgColor: String = "#000000",
    var bgUrl: String = "",
    var elements: List<Element> = emptyList()
)

/** One falling element: its image file, density (weight) and shape (1 = 3D ball). */
class Element(var url: String = "", var density: Float = 1f, var shape: Int = 0)

/** An element with its image loaded, ready for the physics renderer. */
class DrawableElement(val drawable: Drawable, val density: Float, val is3D: Boolean)
