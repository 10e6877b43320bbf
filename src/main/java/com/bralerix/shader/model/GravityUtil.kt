/*
 * Maps gravity wallpaper models onto box element types, copying url, density and shape per element
 * and background color and url per image.
 */
package com.bralerix.shader.model

import com.bralerix.BoxElements
import com.bralerix.Element
import com.bralerix.gravitywallpaper.GravityElement
import com.bralerix.gravitywallpaper.GravityImage

fun GravityElement.toBoxElement() : Element {
    return Element(url, density, shape)
}

fun List<GravityElement>.toBoxElements() : List<Element> {
    return map { it.toBoxElement() }
}

fun GravityImage.toBoxElements() : BoxElements {
    return BoxElements(bgColor, bgUrl, elements.toBoxElements())
}
