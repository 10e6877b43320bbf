package app.listener

import com.led.model.LightingStyle

/** Hears a tap on a lighting style tile. */
interface StyleSelectionListener {
    fun onStyleSelected(lightingStyle: LightingStyle, position: Int, isVipLocked: Boolean)
}
