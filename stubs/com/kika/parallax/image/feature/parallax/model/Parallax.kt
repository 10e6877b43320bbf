// Stands in for the maker's parallax module (com.kika.parallax): the 4D wallpaper's data.
package com.kika.parallax.image.feature.parallax.model

/** A 4D wallpaper: background colour and its layers, front to back. */
class Parallax(var bgColor: String? = null, var elements: List<Element> = emptyList())

/** One layer: image url (a local path once downloaded) and its shift factors. */
class Element(var url: String = "", var tx: Float = 0f, var ty: Float = 0f)
