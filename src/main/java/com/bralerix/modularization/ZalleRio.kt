package com.bralerix.modularization

import android.content.Context
import com.bralerix.zallerio.model.ZalleRioResouce
import com.xinmei365.fontsdk.bean.Font

/**
 * The "cool fonts" engine: a cool font is a Unicode letter style. Each style is known by its id and
 * turns plain text into its look, letter by letter: a block of mathematical letters
 * (bold, script, double-struck...), fullwidth or circled letters, or a mark added after (or around)
 * each character. Characters a style has no form for stay as they are.
 */
class ZalleRio private constructor() {

    /** One letter style. */
    class Style(val id: String, private val transform: (Char) -> String) {
        fun apply(text: String): String {
            val out = StringBuilder()
            for (c in text) out.append(transform(c))
            return out.toString()
        }
    }

    private val styles = LinkedHashMap<String, Style>()

    init {
        add("default") { it.toString() }
        add("bold") { letters(it, 0x1D400, 0x1D41A, 0x1D7CE) }
        add("italic") { if (it == 'h') "\u210e" else letters(it, 0x1D434, 0x1D44E, null) }
        add("bold_italic") { letters(it, 0x1D468, 0x1D482, null) }
        add("script") { letters(it, 0x1D4D0, 0x1D4EA, null) }
        add("fraktur") { letters(it, 0x1D56C, 0x1D586, null) }
        add("double") {
            DOUBLE_STRUCK_EXCEPTIONS[it] ?: letters(it, 0x1D538, 0x1D552, 0x1D7D8)
        }
        add("sans_bold") { letters(it, 0x1D5D4, 0x1D5EE, 0x1D7EC) }
        add("mono") { letters(it, 0x1D670, 0x1D68A, 0x1D7F6) }
        add("wide") { letters(it, 0xFF21, 0xFF41, 0xFF10) }
        add("circle") {
            when (it) {
                in 'A'..'Z' -> String(Character.toChars(0x24B6 + (it - 'A')))
                in 'a'..'z' -> String(Character.toChars(0x24D0 + (it - 'a')))
                else -> it.toString()
            }
        }
        add("strike") { mark(it, "\u0336") }
        add("underline") { mark(it, "\u0332") }
        add("keycap") { mark(it, "\u20e3") }
        add("bracket") { if (it.isWhitespace()) it.toString() else "\u2e0a$it\u2e09" }
        add("flower") { mark(it, "\u0fcf") }
        add("wave") { mark(it, "\u0f89") }
        add("triangle") { mark(it, "\u25b4") }
        add("quote") { mark(it, "\u02f6") }
    }

    private fun add(id: String, transform: (Char) -> String) {
        styles[id] = Style(id, transform)
    }

    /** The ids of every style, the plain "default" first. */
    fun styleIds(): List<String> = styles.keys.toList()

    fun getStyle(id: String?): Style? = styles[id]

    /** [text] in the look of [resource]'s style; unknown styles leave the text plain. */
    fun getZalleRioString(text: String, resource: ZalleRioResouce): String =
        getStyle(resource.getID())?.apply(text) ?: text

    private var context: Context? = null
    private var currentFont: Font? = null

    /**
     * Sets the module up when the keyboard settings start; [font] is the font to style the
     * keyboard's text with, null for none. The letter styles themselves are built in.
     */
    fun initZalleRioStyle(context: Context, font: Font?) {
        this.context = context.applicationContext
        currentFont = font
    }

    fun getCurrentFont(): Font? = currentFont

    companion object {
        private val INSTANCE = ZalleRio()

        private val DOUBLE_STRUCK_EXCEPTIONS = mapOf(
            'C' to "\u2102", 'H' to "\u210d", 'N' to "\u2115", 'P' to "\u2119",
            'Q' to "\u211a", 'R' to "\u211d", 'Z' to "\u2124"
        )

        @JvmStatic
        fun getInstance(): ZalleRio = INSTANCE

        /** The styles are plain Unicode, which every supported Android version draws. */
        @JvmStatic
        fun isSupport(): Boolean = true

        private fun letters(c: Char, upper: Int, lower: Int, digit: Int?): String = when (c) {
            in 'A'..'Z' -> String(Character.toChars(upper + (c - 'A')))
            in 'a'..'z' -> String(Character.toChars(lower + (c - 'a')))
            in '0'..'9' -> if (digit != null) String(Character.toChars(digit + (c - '0'))) else c.toString()
            else -> c.toString()
        }

        private fun mark(c: Char, mark: String): String =
            if (c.isWhitespace()) c.toString() else c + mark
    }
}
