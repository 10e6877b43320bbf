// Stands in for the maker's parallax module model (com.kika.parallax…model, not published).
package com.kika.parallax.image.feature.parallax.model

import java.io.Serializable

/** A 4D parallax wallpaper: a background colour and its layers, back to front. */
data class Parallax(val bgColor: String? = null, val elements: List<Element> = emptyList()) : Serializable

/** One parallax layer: its image (a URL, or a local path once downloaded) and its shift factors. */
data class Element(val url: String, val tx: Float = 0f, val ty: Float = 0f) : Serializable
