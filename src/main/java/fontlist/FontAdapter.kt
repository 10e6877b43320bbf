package fontlist

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.zallerio.ZalleRioContentActivity
import com.bralerix.zallerio.model.ZalleRioResouce
import com.wallpaper.live.hd.theme.keyboard.R
import fontdata.CoolFontManager

/**
 * The cool font list of the sticker store: each row shows "hello" in the font, a VIP tag for
 * locked fonts and whether the font is on the keyboard; a tap opens the font.
 */
class FontAdapter(private val context: Context) : RecyclerView.Adapter<FontAdapter.FontHolder>() {

    private val fonts = ArrayList<ZalleRioResouce>()

    class FontHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val preview: TextView = itemView.findViewById(R.id.cool_font_preview)
        val state: TextView = itemView.findViewById(R.id.add)
        val vip: View = itemView.findViewById(R.id.vip_tag)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFonts(list: List<ZalleRioResouce>) {
        fonts.clear()
        fonts.addAll(list)
        notifyDataSetChanged()
    }

    /** Re-reads which fonts are on the keyboard (after a font was added or deleted) and redraws. */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshFonts() {
        val manager = CoolFontManager.getInstance()
        for (font in fonts) {
            font.isAdded = manager.isAdded(font)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontHolder =
        FontHolder(LayoutInflater.from(context).inflate(R.layout.item_cool_font, parent, false))

    override fun onBindViewHolder(holder: FontHolder, position: Int) {
        val font = fonts[position]
        holder.preview.text = font.preview
        holder.vip.visibility = if (font.isVip) View.VISIBLE else View.GONE
        if (font.isAdded) {
            holder.state.setText(R.string.content_added)
            holder.state.setTextColor(Color.parseColor("#FF1AE3A7"))
            holder.state.setBackgroundResource(R.drawable.sticker2_store_added_btn_bg)
        } else {
            holder.state.setText(R.string.cool_font_add)
            holder.state.setTextColor(Color.WHITE)
            holder.state.setBackgroundResource(R.drawable.sticker2_store_add_btn_bg)
        }
        holder.itemView.setOnClickListener {
            context.startActivity(ZalleRioContentActivity.createIntent(context, font))
        }
    }

    override fun getItemCount(): Int = fonts.size
}
