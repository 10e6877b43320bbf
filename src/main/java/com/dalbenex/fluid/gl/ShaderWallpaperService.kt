package com.dalbenex.fluid.gl

import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import updater.UpdaterHolder

/**
 * Live wallpaper that runs a fragment shader (see [ShaderView]) on the wallpaper surface. The
 * running engine reloads the shader when UpdaterHolder.refresh() is called.
 */
abstract class ShaderWallpaperService : WallpaperService() {

    /** The fragment shader to show. */
    abstract fun getShaderSource(): String

    override fun onCreateEngine(): Engine = ShaderEngine()

    inner class ShaderEngine : Engine() {
        private var view: EngineShaderView? = null
        private var updater: UpdaterHolder? = null

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            view = EngineShaderView().also { it.loadShader(getShaderSource(), 0.5f) }
            if (!isPreview) {
                running++
                updater = UpdaterHolder.register { view?.loadShader(getShaderSource(), 0.5f) }
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) view?.onResume() else view?.onPause()
        }

        override fun onDestroy() {
            view?.release()
            view = null
            if (!isPreview) {
                running--
                updater?.let { UpdaterHolder.unregister(it) }
            }
            super.onDestroy()
        }

        /** Draws into the engine's surface rather than a window of its own. */
        inner class EngineShaderView : ShaderView(this@ShaderWallpaperService) {
            override fun getHolder(): SurfaceHolder = surfaceHolder

            fun release() {
                // The view is in no window, so its detach teardown (stopping the GL thread) is run by hand.
                onDetachedFromWindow()
            }
        }
    }

    companion object {
        private var running = 0

        /** Whether this app's shader wallpaper is the running wallpaper. */
        @JvmStatic
        fun isRunning(): Boolean = running > 0
    }
}
