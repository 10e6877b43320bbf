/*
 * Draws one saved photo, scaled to cover the surface on a black background. The photo is picked
 * from the wall clock, so the choice holds for a whole hour or day. Settings are JSON read from
 * Preferences on every draw. While the engine is visible, each draw schedules the next one for the
 * coming period boundary. An ACTION_UPDATE broadcast, a surface change or the engine becoming
 * visible redraws at once.
 */
package com.bralerix.shader.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import app.prefs.Preferences
import org.json.JSONObject

/**
 * Photo-shuffle wallpaper: shows the saved photos ("pref_photo_shuffle", or the one the picker
 * previews), switching to the next one every day (frequency 0) or every hour (1). The photo shown
 * follows the clock, so it stays the same across restarts within one period.
 */
class PhotoShuffleWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = ShuffleEngine()

    inner class ShuffleEngine : Engine() {
        private val handler = Handler(Looper.getMainLooper())
        private val redraw = Runnable { draw() }
        private var visible = false
        private val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = draw()
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            // The receiver stays registered for the engine's whole life, so an ACTION_UPDATE
            // redraws with freshly read settings even while the wallpaper is hidden.
            registerReceiver(receiver, IntentFilter(ACTION_UPDATE))
        }

        override fun onDestroy() {
            handler.removeCallbacks(redraw)
            unregisterReceiver(receiver)
            super.onDestroy()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            if (visible) draw() else handler.removeCallbacks(redraw)
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            draw()
        }

        private fun settings(): JSONObject? {
            // A preview engine reads the picker's unsaved choice first and falls back to the saved
            // one. With neither, or with JSON that fails to parse, settings is null and draw
            // paints plain black.
            val json = (if (isPreview) Preferences.getString(KEY_PREVIEW) else null)
                ?: Preferences.getString(KEY) ?: return null
            return try { JSONObject(json) } catch (e: Exception) { null }
        }

        private fun draw() {
            handler.removeCallbacks(redraw)
            val settings = settings()
            val paths = settings?.optJSONArray("paths")
            // Any frequency other than 1, a missing key or null settings all give a daily period.
            val period = if (settings?.optInt("frequency") == 1) HOUR else DAY
            val canvas = surfaceHolder.lockCanvas() ?: return
            try {
                canvas.drawColor(Color.BLACK)
                if (paths != null && paths.length() > 0) {
                    val now = System.currentTimeMillis()
                    // The index is the number of periods since the epoch, modulo the photo count.
                    // For example, hourly with 3 photos at 10,800,000 ms gives 3 % 3 = 0, the
                    // first photo. Because periods count from the epoch, daily switches fall at
                    // UTC midnight, not local midnight.
                    val path = paths.optString(((now / period) % paths.length()).toInt())
                    BitmapFactory.decodeFile(path)?.let { bitmap ->
                        val scale = maxOf(canvas.width.toFloat() / bitmap.width, canvas.height.toFloat() / bitmap.height)
                        val w = (bitmap.width * scale).toInt()
                        val h = (bitmap.height * scale).toInt()
                        val left = (canvas.width - w) / 2
                        val top = (canvas.height - h) / 2
                        canvas.drawBitmap(bitmap, null, Rect(left, top, left + w, top + h), null)
                    }
                }
            } finally {
                surfaceHolder.unlockCanvasAndPost(canvas)
            }
            // The delay runs to the next period boundary. For example, hourly at 1,000,000 ms into
            // the hour it waits 2,600,000 ms.
            if (visible) handler.postDelayed(redraw, period - System.currentTimeMillis() % period)
        }
    }

    companion object {
        const val ACTION_UPDATE = "android.intent.action.UPDATE_PHOTO_SHUFFLE"
        private const val KEY = "pref_photo_shuffle"
        private const val KEY_PREVIEW = "pref_photo_shuffle_preview"
        private const val HOUR = 3_600_000L
        private const val DAY = 24 * HOUR
    }
}
