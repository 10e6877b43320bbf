// Stands in for the maker's parallax module view (com.kika.parallax…view.ParallaxSurfaceView, not
// published): a GLSurfaceView with no renderer, so it starts no GL thread and draws nothing. It
// checks that a parallax's layer images are on disk and reports load start, end or error.
package com.kika.parallax.image.feature.parallax.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.SurfaceHolder
import com.kika.parallax.image.feature.parallax.model.Parallax
import java.io.File

open class ParallaxSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs) {

    private var onLoadStart: (() -> Unit)? = null
    private var onLoadEnd: (() -> Unit)? = null
    private var onLoadError: (() -> Unit)? = null
    var parallax: Parallax? = null
        private set

    fun setOnLoadStart(listener: (() -> Unit)?) {
        onLoadStart = listener
    }

    fun setOnLoadEnd(listener: (() -> Unit)?) {
        onLoadEnd = listener
    }

    fun setOnLoadError(listener: (() -> Unit)?) {
        onLoadError = listener
    }

    /** Loads the layers: ready when every layer file exists, an error otherwise. */
    fun setParallax(parallax: Parallax) {
        this.parallax = parallax
        onLoadStart?.invoke()
        val ready = parallax.elements.isNotEmpty() && parallax.elements.all { File(it.url).exists() }
        post { if (ready) onLoadEnd?.invoke() else onLoadError?.invoke() }
    }

    /** Drops the parallax and the listeners. */
    open fun release() {
        parallax = null
        onLoadStart = null
        onLoadEnd = null
        onLoadError = null
    }

    // GLSurfaceView's pause, resume and surface callbacks need a render thread, which exists only
    // with a renderer.
    override fun onResume() {}

    override fun onPause() {}

    override fun surfaceCreated(holder: SurfaceHolder) {}

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    override fun surfaceRedrawNeeded(holder: SurfaceHolder) {}

    override fun surfaceRedrawNeededAsync(holder: SurfaceHolder, finishDrawing: Runnable) = finishDrawing.run()
}
