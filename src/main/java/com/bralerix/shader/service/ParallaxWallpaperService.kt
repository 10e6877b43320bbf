/*
 * Runs a parallax image as a live wallpaper by driving a surface view with the engine's wallpaper
 * surface. On creation, each engine takes the parallax currently held in ParallaxStore. A
 * non-preview engine registers itself there, so applyParallax can swap the image in the running
 * wallpaper. On destroy, it unregisters. Visibility changes pause and resume the view.
 */
package com.bralerix.shader.service

import android.content.Context
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.SurfaceHolder
import com.kika.parallax.image.feature.parallax.model.Parallax
import com.kika.parallax.image.feature.parallax.view.ParallaxSurfaceView

class ParallaxWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine {
        return ParallaxEngine()
    }

    inner class ParallaxEngine : Engine(), ParallaxStore.ParallaxApplier {
        private var surfaceView: ParallaxEngineSurfaceView? = null

        override fun applyParallax(parallax: Parallax) {
            surfaceView?.setParallax(parallax)
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            val store = ParallaxStore
            // Without a stored parallax the engine creates no view and does not register.
            // applyParallax and visibility changes then do nothing, because surfaceView stays
            // null.
            val parallax = store.getParallax() ?: return
            ParallaxEngineSurfaceView(this@ParallaxWallpaperService).apply {
                setParallax(parallax)
                surfaceView = this
            }
            if (!isPreview) {
                // Only the non-preview engine is registered, so a preview never takes over updates
                // meant for the home screen.
                store.setEngine(this)
            }
        }

        override fun onDestroy() {
            surfaceView?.release()
            if (!isPreview) {
                // Unregisters after releasing the view, so the store stops pushing images to a
                // destroyed engine.
                ParallaxStore.setEngine(null)
            }
            super.onDestroy()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                surfaceView?.onResume()
            } else {
                surfaceView?.onPause()
            }
        }

        inner class ParallaxEngineSurfaceView(
            context: Context,
            attrs: AttributeSet? = null
        ) : ParallaxSurfaceView(context, attrs) {
            /**
             * Gives the view the engine's surface, so it renders onto the wallpaper rather than a
             * window.
             */
            override fun getHolder(): SurfaceHolder {
                return surfaceHolder
            }

            override fun release() {
                super.release()
                // The view has no window, so its detach handling is called directly to complete
                // cleanup.
                super.onDetachedFromWindow()
            }
        }
    }
}
