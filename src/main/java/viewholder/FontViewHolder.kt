package viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.font.FontInfo
import com.wallpaper.live.hd.theme.keyboard.R

/**
 * A cell of the DIY font grid: "Aa" in the font (once it is on the device), its name, a frame when
 * selected, a download mark while it still has to be downloaded (red after a failed download) and
 * a lock while it is locked.
 */
class FontViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val previewView: TextView = itemView.findViewById(R.id.tv_font_preview)
    private val nameView: TextView = itemView.findViewById(R.id.tv_font_name)
    private val selectedView: View = itemView.findViewById(R.id.view_font_selected)
    private val downloadView: View = itemView.findViewById(R.id.iv_font_download)
    private val lockView: View = itemView.findViewById(R.id.iv_font_lock)

    fun bind(info: FontInfo, selected: Boolean) {
        nameView.text = info.name
        val ready = info.downloadState() == 2
        previewView.typeface = if (ready) info.toApplyResult(itemView.context) else null
        selectedView.visibility = if (selected) View.VISIBLE else View.GONE
        downloadView.visibility = if (ready) View.GONE else View.VISIBLE
        downloadView.isActivated = info.isDownloadFailed()
        lockView.visibility = if (info.isUnlocked()) View.GONE else View.VISIBLE
    }

    class Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): FontViewHolder =
            FontViewHolder(inflater.inflate(R.layout.item_diy_font, parent, false))
    }

    companion object {
        @JvmField
        val factory = Factory()
    }
}
