package si

import ti.TextStyle

/** The DIY canvas's active text layer: tapped to edit it, or changed by the canvas itself. */
interface TextLayerListener {
    fun onTextLayerSelected(layer: TextStyle?)

    fun onTextLayerUpdated(layer: TextStyle?)
}
