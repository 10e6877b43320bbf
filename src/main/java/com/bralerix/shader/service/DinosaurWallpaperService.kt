/*
 * Runs the dinosaur scene as a live wallpaper by driving a surface view with the engine's own
 * wallpaper surface. On creation, each engine loads the scene currently held in DinosaurStore. A
 * non-preview engine also registers a weak reference to itself there, so applyDinosaur can push a
 * new scene into the running wallpaper. On destroy, that reference is cleared. Visibility changes
 * pause and resume rendering, and touch events are forwarded to the view.
 */
package com.bralerix.shader.service

import android.content.Context
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import com.bralerix.dinosaur.gl.DinosaurSurfaceView
import com.bralerix.dinosaur.model.DinosaurData
import java.lang.ref.WeakReference

class DinosaurWallpaperService : WallpaperService() {
    override fun onCreateEngine(): DinosaurEngine {
        return DinosaurEngine()
    }

    inner class DinosaurEngine : Engine(), DinosaurApplier {
        private var surfaceView: DinosaurEngineSurfaceView? = null

        override fun applyDinosaur(data: DinosaurData) {
            surfaceView?.loadDinosaur(data)
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            DinosaurEngineSurfaceView(this@DinosaurWallpaperService).also {
                val store = DinosaurStore
                store.getDinosaur()?.let { data ->
                    it.loadDinosaur(data)
                }
                surfaceView = it
                if (!isPreview) {
                    // Preview engines are not registered, so only the home-screen engine receives
                    // later scenes, and a preview cannot replace it.
                    store.setReference(WeakReference(this))
                }
            }
        }

        override fun onDestroy() {
            // Releases the view first; a non-preview engine then drops the reference in the store
            // so it no longer receives scenes.
            surfaceView?.release()
            if (!isPreview) {
                val store = DinosaurStore
                store.getReference()?.clear()
                store.setReference(null)
            }
            super.onDestroy()
        }

        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)
            surfaceView?.onTouchEvent(event)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                surfaceView?.onResume()
            } else {
                surfaceView?.onPause()
            }
        }

        inner class DinosaurEngineSurfaceView(
            context: Context,
            attrs: AttributeSet? = null
        ) : DinosaurSurfaceView(context, attrs) {
            /**
             * Hands the view the engine's wallpaper surface instead of a window surface, so the
             * view's rendering draws onto the wallpaper.
             */
            override fun getHolder(): SurfaceHolder {
                return surfaceHolder
            }

            override fun release() {
                super.release()
                // The view is never added to a window here, so its detach handling is run by hand
                // to finish tearing it down.
                super.onDetachedFromWindow()
            }
        }
    }
}
