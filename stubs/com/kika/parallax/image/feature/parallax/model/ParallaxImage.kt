// Stands in for the maker's parallax module (com.kika.parallax): a keyboard parallax background with its layers loaded.
package com.kika.parallax.image.feature.parallax.model

import android.graphics.Bitmap

/** The loaded layers of a parallax background, back to front. */
class ParallaxImage(val layers: List<Layer>) {
    /** One layer: its position, picture and optional alpha mask. */
    class Layer(val index: Int, val bitmap: Bitmap, val mask: Mask? = null)

    class Mask(val bitmap: Bitmap)
}
