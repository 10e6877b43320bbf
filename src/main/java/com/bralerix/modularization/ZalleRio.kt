package com.bralerix.modularization

import android.content.Context
import com.xinmei365.fontsdk.bean.Font

/**
 * The cool-font module: which font styles the keyboard's text, set up when the keyboard settings
 * start.
 */
class ZalleRio private constructor() {

    private var context: Context? = null
    private var currentFont: Font? = null

    /** Sets the module up; [font] is the style to use, null for none. */
    fun initZalleRioStyle(context: Context, font: Font?) {
        this.context = context.applicationContext
        currentFont = font
    }

    fun getCurrentFont(): Font? = currentFont

    companion object {
        private val instance = ZalleRio()

        /** The module is part of this app on every device. */
        @JvmStatic
        fun isSupport(): Boolean = true

        @JvmStatic
        fun getInstance(): ZalleRio = instance
    }
}
