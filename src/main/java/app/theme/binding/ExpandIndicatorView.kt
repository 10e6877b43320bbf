package app.theme.binding

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An arrow that points down while its group is open and right while it is closed. */
class ExpandIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun setExpanded(expanded: Boolean, animate: Boolean) {
        val target = if (expanded) 90f else 0f
        animate().cancel()
        if (animate) animate().rotation(target).setDuration(200).start() else rotation = target
    }
}
