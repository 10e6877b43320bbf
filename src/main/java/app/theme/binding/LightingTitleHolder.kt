/*
 * Shows a section title in the lighting list: the Factory inflates the title row and bind writes
 * the LightingEffectTitle text into it.
 */
package app.theme.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.led.model.LightingEffectTitle
import com.wallpaper.live.hd.theme.keyboard.R

class LightingTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var titleView: TextView? = null

    fun bind(lightingTitle: LightingEffectTitle) {
        // The TextView is looked up on each bind and kept in titleView, which stays null until the
        // first bind.
        titleView = itemView.findViewById(R.id.text_title)
        titleView?.text = lightingTitle.title
    }

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): LightingTitleHolder {
            val view = inflater.inflate(R.layout.item_effect_title, parent, false)
            return LightingTitleHolder(view)
        }
    }

}
