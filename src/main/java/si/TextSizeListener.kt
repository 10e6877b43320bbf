package si

/** The active text layer's size (dp) after a pinch on the DIY canvas. */
interface TextSizeListener {
    fun onTextSizeChanged(size: Float)
}
