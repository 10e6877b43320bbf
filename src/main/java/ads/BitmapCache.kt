/*
 * Renders drawables into fixed 48dp square bitmaps and keeps bitmaps in a process-wide LruCache
 * that is sized by byte count. drawToBitmap does not cache its result, so callers store it with
 * putCached.
 */
package ads

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.LruCache
import unnamed.DensityUtils

/**
 * LRU cache for app icons, keyed by package name.
 */
class BitmapCache {
    companion object {
        private val instance: Lazy<BitmapCache> = lazy { BitmapCache() }
        fun getInstance(): BitmapCache = instance.value
    }

    /**
     * Capacity is 5 * 1024 * 1024 = 5,242,880 bytes because sizeOf counts byteCount. A 144x144
     * ARGB_8888 icon costs 144*144*4 = 82,944 bytes, so about 63 such icons fit before the least
     * recently used one is evicted.
     */
    private val cache = object : LruCache<String, Bitmap>(5 * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }

    fun drawToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null

        try {
            val width = DensityUtils.dpToPx(48).toInt()
            val height = DensityUtils.dpToPx(48).toInt()
            drawable.setBounds(0, 0, width, height)

            // Drawables that are not opaque need the alpha channel; opaque ones use RGB_565 at 2
            // bytes per pixel, which is half the memory of ARGB_8888.
            val configRGB = if (drawable.opacity != PixelFormat.OPAQUE)
                Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565

            val bitmap = Bitmap.createBitmap(width, height, configRGB)
            val canvas = Canvas(bitmap)
            drawable.draw(canvas)
            return bitmap
        } catch (e: Exception) {
            return null
        }
    }

    fun getCached(pkg: String?): Bitmap? {
        // A null or empty name returns null before reaching LruCache, whose get rejects a null
        // key.
        if (TextUtils.isEmpty(pkg)) return null
        return cache.get(pkg)
    }

    fun putCached(pkgName: String, icon: Bitmap) {
        cache.put(pkgName, icon)
    }
}
