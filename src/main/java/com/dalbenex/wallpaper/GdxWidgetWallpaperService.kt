/*
 * Each engine draws on the main thread. draw() locks the canvas, paints the background and the
 * clocks, and posts the result. While the engine is visible, it then schedules the next draw at
 * the next whole minute. Becoming visible or a surface change draws at once. The configs are read
 * again and every image is decoded again on each draw. active counts the non-preview engines
 * alive.
 */
package com.dalbenex.wallpaper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.dalbenex.wallpaper.widget.GdxWidgetConfig
import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig
import java.io.File
import java.util.Calendar

/**
 * The widget wallpaper: the background image of [getWallpaperConfig] under its rootPath, with each
 * clock widget of [getWidgetConfigs] (digit images 0-9 in resList) showing the time, redrawn every
 * minute while visible.
 */
abstract class GdxWidgetWallpaperService : WallpaperService() {

    abstract fun getWallpaperConfig(): WallpaperBGConfig?

    abstract fun getWidgetConfigs(): List<GdxWidgetConfig>?

    override fun onCreateEngine(): Engine = WidgetEngine()

    inner class WidgetEngine : Engine() {
        // Both the drawing and the minute timer run on the main looper.
        private val handler = Handler(Looper.getMainLooper())
        // One shared Runnable lets removeCallbacks cancel the pending redraw.
        private val redraw = Runnable { draw() }
        private var visible = false

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            // Preview engines are left out of the count.
            if (!isPreview) active++
        }

        override fun onDestroy() {
            // This cancels any pending redraw, so nothing draws after destroy.
            handler.removeCallbacks(redraw)
            if (!isPreview) active--
            super.onDestroy()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            // Hiding cancels the timer. Showing draws at once, and that draw schedules the next
            // one.
            if (visible) draw() else handler.removeCallbacks(redraw)
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            draw()
        }

        private fun draw() {
            // The pending redraw is dropped first, so draws triggered by visibility or surface
            // changes never leave two scheduled.
            handler.removeCallbacks(redraw)
            // With no canvas, nothing is drawn and no redraw is scheduled until the next
            // visibility or surface change.
            val canvas = surfaceHolder.lockCanvas() ?: return
            try {
                drawWallpaper(canvas)
            } finally {
                surfaceHolder.unlockCanvasAndPost(canvas)
            }
            // The delay runs to the next minute boundary. For example, 45,300 ms into a minute
            // gives 14,700 ms.
            if (visible) handler.postDelayed(redraw, 60_000L - System.currentTimeMillis() % 60_000L)
        }

        private fun drawWallpaper(canvas: Canvas) {
            canvas.drawColor(Color.BLACK)
            val config = getWallpaperConfig()
            // With no config, no staticImage or a failed decode, only black shows.
            val bg = config?.staticImage?.let { decode(config.rootPath, it) }
            bg?.let { canvas.drawBitmap(it, null, centerCrop(it, canvas.width, canvas.height), null) }
            val now = Calendar.getInstance()
            // The time is written as 24-hour HHmm. For example, 9:05 gives "0905".
            val digits = "%02d%02d".format(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))
            getWidgetConfigs()?.forEachIndexed { index, widget ->
                val images = widget.resList
                // A widget with fewer than ten images is skipped.
                if (images.size < 10) return@forEachIndexed
                // Subtracting '0' turns each character into an index from 0 to 9. If any digit
                // image fails to decode, that whole widget is skipped.
                val bitmaps = digits.map { decode(widget.rootPath, images[it - '0']) ?: return@forEachIndexed }
                val total = bitmaps.sumOf { it.width }
                // The digits are centred horizontally. For example, four 100 px digits on a 1080
                // px canvas start at x = 340.
                var x = (canvas.width - total) / 2f
                // Widgets 0, 1 and 2 start at 1/4, 1/2 and 3/4 of the height. Widget 3 starts at
                // the bottom edge.
                val y = canvas.height / 4f * (index + 1)
                bitmaps.forEach {
                    canvas.drawBitmap(it, x, y, null)
                    x += it.width
                }
            }
        }

        // A null root uses name as the whole path.
        private fun decode(root: String?, name: String): Bitmap? =
            BitmapFactory.decodeFile(if (root == null) name else File(root, name).path)

        private fun centerCrop(bitmap: Bitmap, width: Int, height: Int): Rect {
            // The bitmap is scaled to cover the canvas and centred. For example, 1000x1000 on
            // 1080x1920 scales by 1.92 to 1920x1920, giving Rect(-420, 0, 1500, 1920).
            val scale = maxOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
            val w = (bitmap.width * scale).toInt()
            val h = (bitmap.height * scale).toInt()
            return Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        }
    }

    companion object {
        /**
         * Only non-preview engines change this count. isActive() reads it.
         */
        private var active = 0

        /** Whether this app's widget wallpaper is the running wallpaper. */
        @JvmStatic
        fun isActive(): Boolean = active > 0
    }
}
