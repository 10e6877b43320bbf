package video

/** How a VideoPlayer fits the video into its view. */
enum class VideoScaleType {
    /** Stretched to fill the view. */
    FIT_XY,

    /** Scaled to cover the view, the overflow cut off. */
    CENTER_CROP
}
