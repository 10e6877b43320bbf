package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listener.StyleSelectionListener
import app.theme.ThemeManager
import app.theme.binding.LightingStyleViewHolder
import com.led.model.LightLoadingItem
import com.led.model.LightStyleItem
import com.led.model.LightingStyle
import com.led.model.StyleItem
import com.wallpaper.live.hd.theme.keyboard.R
import config.AdConfig

/**
 * The lighting-style page's grid on the caller's list (styles and the loading row): the selected
 * tile is marked, a tap goes to the listener, and the tapped position is the current one.
 */
class LightingStyleAdapter(
    private val listener: StyleSelectionListener,
    private val items: MutableList<StyleItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var selectedPosition = RecyclerView.NO_POSITION
    private var currentPosition = RecyclerView.NO_POSITION

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position] is LightLoadingItem) TYPE_LOADING else TYPE_STYLE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == TYPE_LOADING) {
            return object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_lighting_loading, parent, false)) {}
        }
        return LightingStyleViewHolder.create(inflater, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position] as? LightStyleItem ?: return
        if (holder is LightingStyleViewHolder) {
            holder.bind(item.style, position == selectedPosition)
            holder.itemView.setOnClickListener {
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) listener.onStyleSelected(item.style, pos, isVipLocked(pos))
            }
        }
    }

    /** Marks the style the keyboard's theme is lit with, if it is listed. */
    fun selectCurrent() {
        val led = ThemeManager.getInstance().getCurrentTheme()?.led ?: return
        val position = items.indexOfFirst { it is LightStyleItem && it.style.getStyleLed() == led }
        if (position >= 0) setSelectedPosition(position)
    }

    fun setSelectedPosition(position: Int) {
        val old = selectedPosition
        selectedPosition = position
        if (old != RecyclerView.NO_POSITION) notifyItemChanged(old)
        notifyItemChanged(position)
    }

    fun clearSelection() {
        val old = selectedPosition
        selectedPosition = RecyclerView.NO_POSITION
        if (old != RecyclerView.NO_POSITION) notifyItemChanged(old)
    }

    fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    /** The style at the current (last tapped) position. */
    fun getCurrent(): LightingStyle? = (items.getOrNull(currentPosition) as? LightStyleItem)?.style

    /** A style needs an unlock (ad or VIP) unless the user is VIP. */
    fun isVipLocked(position: Int): Boolean = items.getOrNull(position) is LightStyleItem && !AdConfig.isAdFree()

    companion object {
        private const val TYPE_STYLE = 0
        private const val TYPE_LOADING = 1
    }
}
