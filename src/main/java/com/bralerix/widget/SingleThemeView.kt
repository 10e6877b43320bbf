package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.wallpaper.live.hd.theme.keyboard.R

/**
 * A theme card. Its action button (id delete_button_action) reports clicks to the
 * OnActionClickListener, which tells actions apart by the clicked view's id.
 */
open class SingleThemeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnActionClickListener {
        fun onClick(v: View)
    }

    fun setOnActionClickListener(listener: OnActionClickListener?) {
        findViewById<View>(R.id.delete_button_action)?.setOnClickListener(listener?.let { l -> OnClickListener { l.onClick(it) } })
    }
}
