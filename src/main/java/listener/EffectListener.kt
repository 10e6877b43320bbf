package listener

import androidx.recyclerview.widget.RecyclerView

/**
 * Taps in the DIY effects list: a key-press effect (a LightingEffect), or a key style button (its
 * holder), with its row; selected tells whether it already was. A style tap goes to
 * onEffectSelected too, where anything that is not an effect counts as a style.
 */
interface EffectListener {
    fun onEffectSelected(effect: Any, position: Int, selected: Boolean)

    fun onStyleSelected(holder: RecyclerView.ViewHolder, position: Int, selected: Boolean) {
        onEffectSelected(holder, position, selected)
    }
}
