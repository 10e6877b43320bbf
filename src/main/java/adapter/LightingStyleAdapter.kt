/*
 * Shows a list of lighting styles, each bound as not selected; setStyles replaces the whole list
 * and redraws every row.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.led.model.LightingStyle
import app.theme.binding.LightingStyleViewHolder

class LightingStyleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val styles = mutableListOf<LightingStyle>()

    override fun getItemCount(): Int {
        return styles.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = styles[position]
        // Holders of any other type are left unbound.
        if (holder is LightingStyleViewHolder) {
            holder.bind(item, false)
            // Clicks are consumed without any action
            holder.itemView.setOnClickListener {
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return LightingStyleViewHolder.create(inflater, parent)
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to data do not reach it.
     */
    fun setStyles(data: List<LightingStyle>) {
        this.styles.clear()
        this.styles.addAll(data)
        notifyDataSetChanged()
    }
}
