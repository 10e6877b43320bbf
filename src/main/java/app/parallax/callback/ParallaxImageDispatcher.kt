/*
 * Forwards a parallax image to the callbacks in a fixed order: first the whole image, then every
 * layer bitmap by index, then each mask a layer has, and finally a load signal.
 */
package app.parallax.callback

import android.graphics.Bitmap
import com.kika.parallax.image.feature.parallax.model.ParallaxImage

class ParallaxImageDispatcher(
    private val onImage: (ParallaxImage) -> Unit,
    private val onLayerBitmap: (Int, Bitmap) -> Unit,
    private val onLayerMask: (Int, Bitmap) -> Unit,
    private val onLoad: () -> Unit
) {
    fun dispatch(image: ParallaxImage) {
        onImage(image)

        image.layers.forEach { layer ->
            onLayerBitmap(layer.index, layer.bitmap)
        }

        image.layers.forEach { layer ->
            layer.mask?.let { onLayerMask(layer.index, it.bitmap) }
        }

        onLoad()
    }

    fun release() {

    }
}
