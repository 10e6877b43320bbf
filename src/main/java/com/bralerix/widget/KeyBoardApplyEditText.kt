/*
 * An edit text that catches the back key before the input method sees it and forwards it to a
 * listener. This happens only while the top activity reported by ActivityTracker has one of the
 * five listed simple class names.
 */
package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import tracker.ActivityTracker

class KeyBoardApplyEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    var onBackListener: OnBackListener? = null
        /**
         * The setter's JVM name is changed so that it does not clash with the explicit
         * setOnBackListener method below.
         */
        @JvmName("assignOnBackListener") set

    fun setOnBackListener(listener: OnBackListener?) {
        onBackListener = listener
    }

    fun interface OnBackListener {
        fun onBack()
    }

    /**
     * This starts at construction time, so a back press within 100 ms of creating the view is not
     * forwarded.
     */
    var lastCallTime = System.currentTimeMillis()

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            val cn = ActivityTracker.getTopActivity()?.javaClass?.simpleName
                ?: return super.onKeyPreIme(keyCode, event)

            val contain = listOf(
                "KeyboardApplyActivity",
                "CustomizeThemeSaveActivity",
                "CustomizeManagementKeyboardActivity",
                "KeyboardNewTryActivity",
                "StaticCustomWallpaperActivity"
            ).contains(cn)

            // the time check drops repeated back events arriving within 100 ms
            if (contain && System.currentTimeMillis() - lastCallTime > 100) {
                lastCallTime = System.currentTimeMillis()
                onBackListener?.onBack()

                // Only on this screen is the event consumed. On the other screens the listener
                // runs and the key still reaches the default handling.
                if (cn.contains("StaticCustomWallpaperActivity")) return true
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
