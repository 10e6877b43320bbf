package com.bralerix.gravitywallpaper

/** A gravity wallpaper: background colour and image, and the falling elements. */
class GravityImage(
    var bgColor: String = "#000000",
    var elements: List<GravityElement> = emptyList(),
    var bgUrl: String = ""
)

/** One falling element: image url (a local path once downloaded), density, shape (1 = 3D ball). */
class GravityElement(var url: String = "", var density: Float = 1f, var shape: Int = 0)
