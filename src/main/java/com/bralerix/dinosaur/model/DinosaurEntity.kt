package com.bralerix.dinosaur.model

import android.graphics.Bitmap

/** The runner scene with its images loaded: background, the corgi's frames, the coin and layers. */
class DinosaurEntity(
    val background: Bitmap,
    val corgi: CorgiEntity,
    val coin: Bitmap,
    val backgroundElements: List<ElementEntity>? = null,
    val foregroundElements: List<ElementEntity>? = null,
) {
    class CorgiEntity(val spritePlayers: List<Bitmap>, val jump: Bitmap)

    /** A full-height layer placed at offsetRatio of the background width; frames = ticks per sprite. */
    class ElementEntity(val offsetRatio: Double, val sprites: List<Bitmap>, val frames: Int)
}
