package si

/**
 * Taps on the DIY canvas that concern the tools around it: 1 a tap while full screen (the tools
 * come back), 2 a tap on the picture outside any text, 3 a text layer removed, 4 editing
 * cancelled.
 */
interface ToolListener {
    fun onToolSelected(tool: Int)
}
