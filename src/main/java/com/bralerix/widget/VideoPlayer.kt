/*
 * setDataSource() only stores the source. play() creates the MediaPlayer and prepares it
 * asynchronously, and the prepared listener starts playback. The Surface comes from the
 * TextureView callbacks. Whichever arrives first, the player or the surface, the other attaches it
 * on arrival. The prepared flag is shared between play() and that listener. The display matrix is
 * recomputed when the video size, the view size or the scale type changes.
 */
package com.bralerix.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import video.VideoScaleType

/**
 * Plays one looping, muted video into a TextureView. play() prepares the player on first use and
 * starts it once prepared; the player is released when the view leaves its window.
 */
class VideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs), TextureView.SurfaceTextureListener {

    /**
     * This is non-null from the first play() until release(). It may still be preparing while
     * prepared is false.
     */
    var mediaPlayer: MediaPlayer? = null
        private set
    /**
     * The application context is stored, so the source holds no shorter-lived context.
     */
    private var source: Pair<Context, Uri>? = null
    private var scaleType = VideoScaleType.FIT_XY
    private var errorListener: MediaPlayer.OnErrorListener? = null
    private var surface: Surface? = null
    private var prepared = false

    init {
        surfaceTextureListener = this
    }

    fun setDataSource(context: Context, uri: Uri) {
        // Any current player is dropped, so the next play() builds one for the new uri.
        release()
        source = context.applicationContext to uri
    }

    fun setScalableType(type: VideoScaleType) {
        scaleType = type
        mediaPlayer?.let { updateMatrix(it.videoWidth, it.videoHeight) }
    }

    fun setOnErrorListener(listener: MediaPlayer.OnErrorListener?) {
        errorListener = listener
        mediaPlayer?.setOnErrorListener(listener)
    }

    fun play(onPrepared: MediaPlayer.OnPreparedListener?) {
        // a player still preparing starts by itself once prepared
        mediaPlayer?.let {
            if (prepared) it.start()
            return
        }
        // Without a data source, play() does nothing.
        val (ctx, uri) = source ?: return
        val player = MediaPlayer()
        mediaPlayer = player
        player.setDataSource(ctx, uri)
        player.isLooping = true
        player.setVolume(0f, 0f)
        // If the texture is not available yet, onSurfaceTextureAvailable attaches the surface
        // later.
        surface?.let { player.setSurface(it) }
        player.setOnErrorListener(errorListener)
        player.setOnVideoSizeChangedListener { _, w, h -> updateMatrix(w, h) }
        // A play() call made during preparation adds no listener, so only the first call's
        // onPrepared runs. It runs before start().
        player.setOnPreparedListener {
            prepared = true
            onPrepared?.onPrepared(it)
            it.start()
        }
        player.prepareAsync()
    }

    fun isPlaying() = mediaPlayer?.isPlaying == true

    fun pause() {
        mediaPlayer?.takeIf { it.isPlaying }?.pause()
    }

    /**
     * Resetting prepared forces the next player to prepare again. The source is kept, so play()
     * after a release rebuilds from it.
     */
    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
    }

    private fun updateMatrix(videoWidth: Int, videoHeight: Int) {
        // Before preparation, the video size reads 0, which gives the identity transform.
        if (scaleType == VideoScaleType.FIT_XY || videoWidth <= 0 || videoHeight <= 0 || width == 0 || height == 0) {
            setTransform(null)
            return
        }
        // TextureView stretches to fill; undo the stretch on the short side so the video covers the view
        val scale = maxOf(width.toFloat() / videoWidth, height.toFloat() / videoHeight)
        val matrix = Matrix()
        // For example, a 1080x1920 view with a 1920x1080 video gives scale = max(0.5625, 1.778) =
        // 1.778. The x scale is then 1920·1.778/1080 ≈ 3.16 and the y scale is 1.0, so the frame
        // overflows left and right around the centre.
        matrix.setScale(videoWidth * scale / width, videoHeight * scale / height, width / 2f, height / 2f)
        setTransform(matrix)
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        // The Surface is kept so a player created later can be given it.
        surface = Surface(texture).also { mediaPlayer?.setSurface(it) }
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
        mediaPlayer?.let { updateMatrix(it.videoWidth, it.videoHeight) }
    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        mediaPlayer?.setSurface(null)
        surface?.release()
        surface = null
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}

    override fun onDetachedFromWindow() {
        // The source survives, so play() after the view is attached again starts a new player.
        release()
        super.onDetachedFromWindow()
    }
}
