package com.bralerix.widget.allanglebutton

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** One button of an AllAngleExpandableButton: its icon and the padding around it in dp. */
class AllAngleButtonItem(val icon: Drawable?, val iconPaddingDp: Float) {
    companion object {
        @JvmStatic
        fun create(context: Context?, iconResId: Int, iconPaddingDp: Float): AllAngleButtonItem =
            AllAngleButtonItem(context?.let { ContextCompat.getDrawable(it, iconResId) }, iconPaddingDp)
    }
}
