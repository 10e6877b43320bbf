package app.theme.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.theme.LedPage
import app.theme.ThemeManager
import com.wallpaper.live.hd.theme.keyboard.R
import com.bralerix.widget.LocalThemeView
import expandable.ExpandableItemHolder

/**
 * A theme on the device as a card: its name, whether it is the theme in use, and in edit mode the
 * delete action (DIY themes only). Type 6 is the "make your own" card at the start of the list.
 */
class LocalThemeHolder(itemView: View) : ExpandableItemHolder(itemView) {

    fun interface ThemeClickListener {
        fun onThemeClick(localThemeView: LocalThemeView, theme: LedPage?)
    }

    @JvmField
    val themeView: LocalThemeView = itemView.findViewById(R.id.local_theme_view)
    private val nameView: TextView = itemView.findViewById(R.id.tv_theme_name)
    private val appliedView: ImageView = itemView.findViewById(R.id.iv_theme_applied)
    private val deleteView: View = itemView.findViewById(R.id.delete_button_action)
    private var theme: LedPage? = null

    fun bind(theme: LedPage, editable: Boolean, position: Int) {
        this.theme = theme
        nameView.text = if (theme.getType() == 6) itemView.context.getString(R.string.diy_create) else theme.getName()
        appliedView.visibility = if (theme === ThemeManager.getInstance().getCurrentTheme()) View.VISIBLE else View.GONE
        deleteView.visibility = if (editable && theme.getType() == 3) View.VISIBLE else View.GONE
    }

    fun setThemeClickListener(listener: ThemeClickListener?) {
        themeView.setOnClickListener(listener?.let { l -> View.OnClickListener { l.onThemeClick(themeView, theme) } })
    }
}
