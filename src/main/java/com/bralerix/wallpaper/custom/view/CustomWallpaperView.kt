/*
 * Draws text layers over the picture held in its child views and turns touches into taps, drags
 * and pinches on those layers. Three pieces of state are shared by drawing and touch handling: the
 * layers list, activeLayer and the pending style. Style setters go through edit, which changes
 * pending and the active layer together. A layer's position is stored as fractions of the view's
 * width and height. ACTION_DOWN records the touch state, and ACTION_MOVE and ACTION_UP read it
 * back, so the steps of one gesture depend on that order.
 */
package com.bralerix.wallpaper.custom.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.bralerix.wallpaper.custom.SaveResult
import si.TextLayerListener
import si.TextSizeListener
import si.ToolListener
import ti.TextLayer
import ti.TextStyle
import kotlin.math.abs
import kotlin.math.hypot

/**
 * Canvas of the DIY wallpaper editor: the picture (its child views) with the text layers drawn
 * over it. The style setters change the active layer and the style the next new layer starts
 * with. A tap on a layer makes it active and reports it for editing; dragging moves it, a pinch
 * resizes it; the cross at the active layer's corner removes it.
 */
class CustomWallpaperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * List order is draw order: later layers are painted on top, and hit-testing takes the last
     * matching layer, so the topmost one wins a tap.
     */
    private val layers = ArrayList<TextLayer>()
    /**
     * New layers copy this style; it takes a layer's style with text set to null whenever a layer
     * becomes active by tap or drag.
     */
    private var pending = TextStyle()
    /**
     * While true, the editing frame is hidden and ACTION_DOWN skips hit-testing, so the next tap
     * only leaves full screen.
     */
    private var fullScreen = false

    private var toolListener: ToolListener? = null
    private var layerListener: TextLayerListener? = null
    private var sizeListener: TextSizeListener? = null

    /**
     * Text sizes are kept in dp and turned into pixels with this factor in applyPaint.
     */
    private val density = resources.displayMetrics.density
    /**
     * Moving farther than this on either axis from the down point turns a touch into a drag
     * instead of a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = density
        // Dashes are 6dp long with 4dp gaps.
        pathEffect = DashPathEffect(floatArrayOf(6 * density, 4 * density), 0f)
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val handleMarkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        strokeWidth = 1.5f * density
    }
    /**
     * The delete cross is drawn with this radius, but it accepts touches up to 1.5 times as far
     * (15dp).
     */
    private val handleRadius = 10 * density
    /**
     * True only while captureBitmap draws, so the saved picture has no frame.
     */
    private var hideFrame = false

    // touch state
    private var downX = 0f
    /**
     * Down point of the current gesture; the touch-slop checks measure against it.
     */
    private var downY = 0f
    /**
     * Position from the previous event; each drag step moves the layer by the distance since that
     * event.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Once set in a gesture it stays set until the next ACTION_DOWN, and it stops ACTION_UP from
     * counting as a tap.
     */
    private var moved = false
    /**
     * Layer under the finger at ACTION_DOWN; it is the drag target and is read by onTap before
     * being cleared.
     */
    private var touchedLayer: TextLayer? = null
    /**
     * Finger spacing when the pinch began; 0 means no pinch is running.
     */
    private var pinchDistance = 0f
    private var pinchSize = 0f

    /** The layer being edited, null when none is. */
    var activeLayer: TextLayer? = null
        private set

    /** The active layer's typeface, or the one a new layer would start with. */
    val typeface: Typeface?
        get() = currentStyle().typeface

    init {
        // Clears the ViewGroup default that skips the view's own drawing pass.
        setWillNotDraw(false)
    }

    fun setWallpaperClickListener(listener: ToolListener?) {
        toolListener = listener
    }

    fun setActiveLayerChangedListener(listener: TextLayerListener?) {
        layerListener = listener
    }

    fun setTextSizeListener(listener: TextSizeListener?) {
        sizeListener = listener
    }

    private fun currentStyle(): TextStyle = activeLayer?.style ?: pending

    /**
     * Runs the change on pending and, if there is one, on the active layer, so the next new layer
     * keeps the same choice; then redraws.
     */
    private inline fun edit(change: TextStyle.() -> Unit) {
        pending.change()
        activeLayer?.style?.change()
        invalidate()
    }

    fun setTextColor(color: Int) = edit { this.color = color }

    fun setTypeface(typeface: Typeface?) = edit { this.typeface = typeface }

    /** Size in dp. */
    fun setTextSize(size: Float) = edit { this.size = size }

    fun setTextBlend(blend: Int) = edit { this.blend = blend }

    fun setTextBold(bold: Boolean) = edit { this.bold = bold }

    fun setItalics(italics: Boolean) = edit { this.italics = italics }

    fun setTextUnderLine(underline: Boolean) = edit { this.underline = underline }

    fun setTextDelete(delete: Boolean) = edit { this.delete = delete }

    /** The font list position of the typeface in use. */
    fun setTextPosition(position: Int) = edit { this.position = position }

    /** Adds a text layer in the current style, centred, and makes it the active one. */
    fun setText(text: String, context: Context) {
        // The new layer gets a copy of pending with the given text; the context argument is not
        // read.
        val layer = TextLayer(pending.copy(text = text))
        layers.add(layer)
        activeLayer = layer
        // Leaves full screen so the new layer's frame is visible.
        fullScreen = false
        invalidate()
    }

    /** Replaces the active layer's text. */
    fun updateText(text: String) {
        // With no active layer only the redraw happens.
        activeLayer?.style?.text = text
        invalidate()
    }

    /** Leaves the active layer and goes back to the default style for the next one. */
    fun resetLayers() {
        activeLayer = null
        pending = TextStyle()
        invalidate()
    }

    /** Removes every text layer: the bare picture again. */
    fun resetWallpaper() {
        layers.clear()
        activeLayer = null
        pending = TextStyle()
        fullScreen = false
        invalidate()
    }

    fun setTab(tab: SaveResult) {
        // The tab is stored on the active layer; with none, nothing is stored.
        activeLayer?.tab = tab
    }

    fun getCurrentTab(): SaveResult? = activeLayer?.tab

    /** Shows the picture alone: no layer frame until a tap brings the tools back. */
    fun enterFullScreen() {
        fullScreen = true
        invalidate()
    }

    /** Ends editing the active layer; a layer left without text is dropped. */
    fun cancelEditing() {
        // A layer with null or empty text is removed here, so blank layers do not stay in the
        // list.
        activeLayer?.let { if (it.style.text.isNullOrEmpty()) layers.remove(it) }
        activeLayer = null
        invalidate()
    }

    fun resumeView() {
        invalidate()
    }

    /** The picture with its text layers, without the editing frame. */
    fun captureBitmap(): Bitmap {
        // Bitmap.createBitmap rejects a zero size, so before layout this yields a 1×1 bitmap.
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        hideFrame = true
        try {
            // draw runs the full pass, children and then dispatchDraw, into the bitmap; finally
            // clears hideFrame even if drawing throws.
            draw(Canvas(bitmap))
        } finally {
            hideFrame = false
        }
        return bitmap
    }

    // ==================== Drawing ====================

    override fun dispatchDraw(canvas: Canvas) {
        // Children draw first, so the text layers land on top of the picture.
        super.dispatchDraw(canvas)
        for (layer in layers) {
            drawLayer(canvas, layer)
        }
    }

    private fun applyPaint(style: TextStyle) {
        // One paint serves every layer, so it is reset here to drop the previous layer's settings.
        textPaint.reset()
        textPaint.isAntiAlias = true
        textPaint.color = style.color
        // blend 0 keeps the text opaque; 100 leaves a tenth of it over the picture
        textPaint.alpha = (255 * (100 - style.blend.coerceIn(0, 100) * 0.9f) / 100).toInt()
        val typefaceStyle = (if (style.bold) Typeface.BOLD else 0) or (if (style.italics) Typeface.ITALIC else 0)
        textPaint.typeface = Typeface.create(style.typeface ?: Typeface.DEFAULT, typefaceStyle)
        // Fake bold and a skew are set as well, so bold and italics still show when the typeface
        // lacks those variants.
        textPaint.isFakeBoldText = style.bold
        textPaint.textSkewX = if (style.italics) -0.25f else 0f
        textPaint.isUnderlineText = style.underline
        textPaint.isStrikeThruText = style.delete
        // Example: 20dp at density 3 gives a 60px text size.
        textPaint.textSize = style.size * density
        // Centre alignment makes the x given to drawText the middle of each line.
        textPaint.textAlign = Paint.Align.CENTER
    }

    /** The layer's text box around its centre, in view pixels. */
    private fun bounds(layer: TextLayer): RectF {
        // Leaves textPaint set up for this layer; drawLayer relies on that and does not call
        // applyPaint itself.
        applyPaint(layer.style)
        // Null text becomes one empty line, and split always returns at least one element, so
        // maxOf below never sees an empty list.
        val lines = (layer.style.text ?: "").split('\n')
        val lineHeight = textPaint.fontSpacing
        // The width is at least one line height, so a layer with empty text still has a box that
        // can be tapped.
        val textWidth = lines.maxOf { textPaint.measureText(it) }.coerceAtLeast(lineHeight)
        val textHeight = lineHeight * lines.size
        // Example: centerX 0.5 in a 1080px-wide view puts the centre at x = 540.
        val cx = layer.centerX * width
        val cy = layer.centerY * height
        val pad = 6 * density
        return RectF(cx - textWidth / 2 - pad, cy - textHeight / 2 - pad, cx + textWidth / 2 + pad, cy + textHeight / 2 + pad)
    }

    private fun drawLayer(canvas: Canvas, layer: TextLayer) {
        val box = bounds(layer)
        val lines = (layer.style.text ?: "").split('\n')
        val lineHeight = textPaint.fontSpacing
        canvas.save()
        // Rotation in degrees about the box centre turns the text and the frame together.
        canvas.rotate(layer.rotation, box.centerX(), box.centerY())
        // Top of the text block minus the ascent, which is negative. Example: 3 lines, spacing 60,
        // ascent −45 and centre 500 give a first baseline of 500 − 90 + 45 = 455.
        var baseline = box.centerY() - lineHeight * lines.size / 2 - textPaint.fontMetrics.ascent
        for (line in lines) {
            canvas.drawText(line, box.centerX(), baseline, textPaint)
            baseline += lineHeight
        }
        // The frame and cross are drawn only for the active layer, and not in full screen or
        // during captureBitmap.
        if (layer === activeLayer && !fullScreen && !hideFrame) {
            canvas.drawRect(box, framePaint)
            // The cross sits on the box's top-left corner: a white disc with two black diagonals
            // half a radius long each way.
            canvas.drawCircle(box.left, box.top, handleRadius, handlePaint)
            val d = handleRadius / 2
            canvas.drawLine(box.left - d, box.top - d, box.left + d, box.top + d, handleMarkPaint)
            canvas.drawLine(box.left - d, box.top + d, box.left + d, box.top - d, handleMarkPaint)
        }
        // Undoes this layer's rotation before the next layer is drawn.
        canvas.restore()
    }

    // ==================== Touch ====================

    private fun layerAt(x: Float, y: Float): TextLayer? =
        layers.lastOrNull { bounds(it).contains(x, y) }

    /**
     * Only the active layer's cross counts; a tap within 1.5 handle radii of its box's top-left
     * corner is a hit.
     */
    private fun onDeleteHandle(x: Float, y: Float): Boolean {
        val layer = activeLayer ?: return false
        val box = bounds(layer)
        return hypot(x - box.left, y - box.top) <= handleRadius * 1.5f
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // actionMasked strips the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match here.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
                moved = false
                // Hit-testing happens once per gesture; in full screen no layer is taken, so the
                // tap only brings the tools back.
                touchedLayer = if (fullScreen) null else layerAt(event.x, event.y)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // A pinch starts on the second finger and only with an active layer, and it
                // resizes that layer, not touchedLayer. Setting moved stops the release from
                // counting as a tap.
                if (event.pointerCount == 2 && activeLayer != null) {
                    pinchDistance = hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
                    pinchSize = activeLayer!!.style.size
                    moved = true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val layer = activeLayer
                if (event.pointerCount >= 2 && layer != null && pinchDistance > 0f) {
                    val distance = hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
                    // Example: pinchSize 20 with the fingers going from 200px to 300px apart gives
                    // 30; the result is clamped to MIN_SIZE..MAX_SIZE.
                    val size = (pinchSize * distance / pinchDistance).coerceIn(MIN_SIZE, MAX_SIZE)
                    layer.style.size = size
                    // Pending follows the pinch too, and the listener hears of the new size so the
                    // controls can match it.
                    pending.size = size
                    sizeListener?.onTextSizeChanged(size)
                    invalidate()
                } else if (touchedLayer != null) {
                    if (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop) moved = true
                    // The width and height check keeps the division below away from zero.
                    if (moved && width > 0 && height > 0) {
                        val target = touchedLayer!!
                        if (target !== activeLayer) {
                            // dragging another layer makes it the one the controls show
                            activeLayer = target
                            // A layer made active by a drag gets its controls set up the same way
                            // a tap would.
                            pending = target.style.copy(text = null)
                            layerListener?.onTextLayerUpdated(target.style)
                        }
                        // The pixel step divided by the view size gives the change in fraction.
                        // Example: 54px across a 1080px view adds 0.05; clamping keeps the centre
                        // inside the view.
                        target.centerX = (target.centerX + (event.x - lastX) / width).coerceIn(0f, 1f)
                        target.centerY = (target.centerY + (event.y - lastY) / height).coerceIn(0f, 1f)
                        invalidate()
                    }
                } else if (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop) {
                    moved = true
                }
                lastX = event.x
                lastY = event.y
            }

            // Lifting one finger ends resizing; a new pinch needs a new second-finger down.
            MotionEvent.ACTION_POINTER_UP -> pinchDistance = 0f

            MotionEvent.ACTION_UP -> {
                pinchDistance = 0f
                if (!moved) onTap(event.x, event.y)
                // Cleared after onTap, which reads it.
                touchedLayer = null
            }

            MotionEvent.ACTION_CANCEL -> {
                pinchDistance = 0f
                touchedLayer = null
            }
        }
        // Taking every event keeps the whole gesture coming to this view after ACTION_DOWN.
        return true
    }

    private fun onTap(x: Float, y: Float) {
        if (fullScreen) {
            fullScreen = false
            invalidate()
            // Leaving full screen reports tool 1 and handles nothing else for this tap.
            toolListener?.onToolSelected(1)
            return
        }
        // The delete cross is checked before the layer hit, so a tap on the cross deletes even
        // when another layer lies under it.
        if (onDeleteHandle(x, y)) {
            activeLayer?.let { layers.remove(it) }
            activeLayer = null
            invalidate()
            toolListener?.onToolSelected(3)
            return
        }
        val layer = touchedLayer
        // A tap on empty space reports tool 2 and leaves the active layer unchanged.
        if (layer == null) {
            toolListener?.onToolSelected(2)
            return
        }
        activeLayer = layer
        pending = layer.style.copy(text = null)
        invalidate()
        layerListener?.onTextLayerSelected(layer.style)
    }

    private companion object {
        /**
         * These bounds in dp apply only to pinching; setTextSize does not clamp.
         */
        const val MIN_SIZE = 12f
        const val MAX_SIZE = 120f
    }
}
