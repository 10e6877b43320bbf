package app.prefs

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/** Bitmap blur and drawable loading. */
object BlurUtil {
    /** Blurs by shrinking by the radius and scaling back with filtering; returns a new bitmap. */
    @JvmStatic fun blur(context: Context, bitmap: Bitmap, radius: Float): Bitmap {
        val f = radius.coerceAtLeast(1f)
        val small = Bitmap.createScaledBitmap(bitmap, (bitmap.width / f).toInt().coerceAtLeast(1),
            (bitmap.height / f).toInt().coerceAtLeast(1), true)
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }

    @JvmStatic fun decodeBitmap(res: Resources, id: Int): Bitmap? = BitmapFactory.decodeResource(res, id)

    /** The drawable tinted with [color]; a mutated copy, so other users keep their colour. */
    @JvmStatic fun tintDrawable(context: Context, id: Int, color: Int): Drawable? {
        val d = ContextCompat.getDrawable(context, id)?.mutate() ?: return null
        return DrawableCompat.wrap(d).also { DrawableCompat.setTint(it, color) }
    }

    @JvmStatic fun getTintedDrawable(context: Context, id: Int, color: Int) = tintDrawable(context, id, color)
    @JvmStatic fun loadDrawable(context: Context, id: Int, color: Int) = tintDrawable(context, id, color)
}
