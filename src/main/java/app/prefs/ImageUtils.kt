/*
 * Tells whether a bitmap is missing or already recycled, so unusable.
 */
package app.prefs

import android.graphics.Bitmap

object ImageUtils {
    @JvmStatic fun isNullOrRecycled(bitmap: Bitmap?): Boolean = bitmap == null || bitmap.isRecycled
}
