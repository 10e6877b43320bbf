package app.theme.binding

import android.view.View
import app.theme.LedPage
import app.theme.ThemeManager
import com.bralerix.widget.LocalThemeView
import com.wallpaper.live.hd.theme.keyboard.R
import expandable.ExpandableItemHolder

/**
 * One theme of the local theme list. In edit mode customized themes (type 3) show their delete
 * button; the theme in use is marked selected.
 */
class LocalThemeHolder(itemView: View) : ExpandableItemHolder(itemView) {

    interface ThemeClickListener {
        fun onThemeClick(localThemeView: LocalThemeView, theme: LedPage?)
    }

    @JvmField
    val themeView: LocalThemeView = itemView.findViewById(R.id.local_theme_view)

    private var theme: LedPage? = null
    private var themeClickListener: ThemeClickListener? = null

    init {
        themeView.setOnClickListener { themeClickListener?.onThemeClick(themeView, theme) }
    }

    fun setThemeClickListener(listener: ThemeClickListener?) {
        themeClickListener = listener
    }

    fun bind(theme: LedPage, editable: Boolean, position: Int) {
        this.theme = theme
        themeView.findViewById<View>(R.id.delete_button_action)?.visibility =
            if (editable && theme.type == 3) View.VISIBLE else View.GONE
        themeView.isSelected = ThemeManager.getInstance().getCurrentPage() === theme
    }
}
