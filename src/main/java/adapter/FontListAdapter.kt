/*
 * Keeps an ordered list of fonts for a RecyclerView and marks one index as selected, which each
 * row receives when it is bound. Fonts arrive through prependFonts and appendFonts, which change
 * the list under a lock and send the narrowest change notice they can. Prepending shifts the
 * selected index so it stays on the same font. A row click only reports the font to the listener;
 * the highlight moves only when the caller then calls setSelectedPosition. saveSelectedFont logs
 * the name of whichever font is selected at that moment.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.font.FontInfo
import ads.AnalyticsHelper
import viewholder.FontViewHolder
import callback.FontSelectionListener
import event.EventParams
import java.lang.ref.WeakReference

class FontListAdapter(listener: FontSelectionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Held while prependFonts or appendFonts change items.
     */
    private val lock = Any()
    private val items = mutableListOf<FontInfo>()
    /**
     * Weak, so the adapter does not keep the listener alive; once it is collected, row clicks do
     * nothing.
     */
    private val listenerRef = WeakReference(listener)

    /**
     * -1 means no row is selected.
     */
    private var selectedPosition = -1
    private var anchorPosition = -1

    /**
     * Falls back to the first row when nothing is selected.
     */
    private fun ensureSelection() {
        if (selectedPosition < 0) {
            selectedPosition = 0
        }
    }

    fun setSelectedPosition(position: Int) {
        if (position < 0 || position > itemCount) return
        val previous = selectedPosition
        // With no previous selection only the new row is rebound; otherwise both rows are, e.g.
        // moving from 2 to 5 rebinds rows 2 and 5.
        if (previous < 0) {
            selectedPosition = position
            notifyItemChanged(position)
        } else {
            if (previous == position) return
            selectedPosition = position
            notifyItemChanged(previous)
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as FontViewHolder
        bindItem(h, position)
    }

    fun bindItem(holder: FontViewHolder, position: Int) {
        val info = items[position]
        val selected = selectedPosition == position
        holder.bind(info, selected)
        holder.itemView.setOnClickListener {
            // A click on the row that is already selected does not reach the listener. The
            // position is read from the holder when the click happens.
            val current = holder.adapterPosition
            if (current == RecyclerView.NO_POSITION || selectedPosition == current) return@setOnClickListener
            listenerRef.get()?.onFontSelected(items[current], current, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FontViewHolder.factory.create(inflater, parent)
    }

    fun saveSelectedFont() {
        // getOrNull yields null for -1 or an index past the end, so nothing is logged in those
        // cases.
        val font = items.getOrNull(selectedPosition) ?: return
        val eventParamsBuilder = EventParams.EventParamsBuilder()
        eventParamsBuilder.put("name", font.name)
        AnalyticsHelper.getInstance()
            .logEvent("diy_font_save", eventParamsBuilder.build(), 2)
    }

    fun prependFonts(fontInfoList: List<FontInfo>) {
        if (fontInfoList.isEmpty()) return
        synchronized(lock) {
            if (items.isEmpty()) {
                items.addAll(fontInfoList)
                ensureSelection()
                notifyDataSetChanged()
            } else {
                items.addAll(0, fontInfoList)
                // Keeps the same font selected: with 3 selected and 2 fonts prepended, the index
                // becomes 5.
                if (selectedPosition >= 0) selectedPosition += fontInfoList.size
                ensureSelection()
                notifyItemRangeInserted(0, fontInfoList.size)
            }
        }
    }

    fun setAnchorPosition(position: Int) {
        anchorPosition = position
    }

    fun appendFonts(fontInfoList: List<FontInfo>) {
        if (fontInfoList.isEmpty()) return
        synchronized(lock) {
            if (items.isEmpty()) {
                items.addAll(fontInfoList)
                notifyDataSetChanged()
            } else {
                // Appended rows go after the old end, so existing positions and the selection stay
                // valid; with 10 rows and 3 new fonts, the insert covers positions 10 to 12.
                val start = items.size
                items.addAll(fontInfoList)
                notifyItemRangeInserted(start, fontInfoList.size)
            }
        }
    }

    fun refreshItem(position: Int) {
        if (position < 0 || position > itemCount) return
        notifyItemChanged(position)
    }

}
