package ti

import com.bralerix.wallpaper.custom.SaveResult

/**
 * A text layer on the DIY wallpaper: its style, where its centre lies (fractions of the canvas
 * width and height), its rotation in degrees, and the editor tab that was open for it.
 */
class TextLayer(val style: TextStyle) {
    var centerX = 0.5f
    var centerY = 0.5f
    var rotation = 0f
    var tab: SaveResult = SaveResult.Finished
}
