package app.prefs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

object DrawableUtils {
    @JvmStatic fun tintDrawable(context: Context, id: Int, color: Int): Drawable? = BlurUtil.tintDrawable(context, id, color)

    /** Draws the drawable at the given size; null for an empty size or drawable. */
    @JvmStatic fun drawableToBitmap(drawable: Drawable?, width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        if (drawable == null || width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, config)
        val old = drawable.copyBounds()
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        drawable.bounds = old
        return bitmap
    }

    /** The drawable drawn at the given size, as a new drawable. */
    @JvmStatic fun scaleDrawable(drawable: Drawable, width: Int, height: Int): Drawable {
        val bitmap = drawableToBitmap(drawable, width, height, Bitmap.Config.ARGB_8888) ?: return drawable
        return android.graphics.drawable.BitmapDrawable(android.content.res.Resources.getSystem(), bitmap)
    }
}
