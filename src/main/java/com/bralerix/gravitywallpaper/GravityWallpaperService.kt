package com.bralerix.gravitywallpaper

import android.content.Context
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.bralerix.BoxRendererView

/** The gravity wallpaper: the saved box's elements falling with the tilt, on the wallpaper surface. */
class GravityWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = GravityEngine()

    inner class GravityEngine : Engine() {
        private var view: EngineRendererView? = null

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            val box = GravityWallpaperManager.getBoxElements(this@GravityWallpaperService) ?: return
            view = EngineRendererView(this@GravityWallpaperService).also { it.setBoxElements(box) }
            if (!isPreview) {
                GravityWallpaperManager.setListener { view?.setBoxElements(it) }
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) view?.resumeRender() else view?.pauseRender()
        }

        override fun onDestroy() {
            view?.release()
            if (!isPreview) GravityWallpaperManager.setListener(null)
            super.onDestroy()
        }

        /** Renders into the engine's surface rather than a window of its own. */
        inner class EngineRendererView(context: Context) : BoxRendererView(context) {
            override fun getHolder(): SurfaceHolder = surfaceHolder

            fun release() {
                destroy()
                // The view is in no window, so its detach teardown (stopping the GL thread) is run by hand.
                onDetachedFromWindow()
            }
        }
    }
}
