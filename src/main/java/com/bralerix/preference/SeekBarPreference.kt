/*
 * Offers an integer setting picked in a dialog on a slider of evenly stepped positions. The
 * preference keeps no value of its own: every read, save, removal and live preview goes through
 * the Listener, so the summary is filled and showDialog acts only after setListener. Slider
 * progress p always stands for the value minValue + p * stepValue, both in the dialog's label and
 * in what OK saves.
 */
package com.bralerix.preference

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.DialogPreference
import androidx.preference.PreferenceViewHolder
import com.wallpaper.live.hd.theme.keyboard.R

/**
 * A number setting picked on a slider in a dialog. The [Listener] reads, formats, previews and
 * stores the value; the summary shows the current value as the listener formats it. The slider's
 * range comes from the minValue/maxValue/stepValue attributes.
 */
class SeekBarPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : DialogPreference(context, attrs) {

    interface Listener {
        fun formatValue(value: Int): String
        fun getDefaultValue(key: String): Int
        fun getValue(key: String): Int
        fun onPreview(value: Int)
        fun saveValue(value: Int, key: String)
        fun removeValue(key: String)
    }

    private val minValue: Int
    private val maxValue: Int
    private val stepValue: Int
    private var listener: Listener? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarPreference)
        minValue = a.getInt(R.styleable.SeekBarPreference_minValue, 0)
        maxValue = a.getInt(R.styleable.SeekBarPreference_maxValue, 100)
        // Raised to at least 1 so the divisions by stepValue in showDialog never divide by zero.
        stepValue = a.getInt(R.styleable.SeekBarPreference_stepValue, 1).coerceAtLeast(1)
        a.recycle()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
        // Rebinds the row so the summary is filled now that a listener can format the value.
        notifyChanged()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Without a listener the summary is left as the base class bound it.
        val listener = listener ?: return
        (holder.findViewById(android.R.id.summary) as? TextView)?.apply {
            text = listener.formatValue(listener.getValue(key))
            visibility = android.view.View.VISIBLE
        }
    }

    /** Shows the slider dialog over [fragment]'s screen: OK stores the value, Default removes it. */
    fun showDialog(fragment: Fragment) {
        val listener = listener ?: return
        val context = fragment.requireContext()
        val valueView = TextView(context).apply { gravity = Gravity.CENTER }
        val seekBar = SeekBar(context).apply {
            // The slider counts steps, not values: min 0, max 100, step 5 gives a max of 20.
            // Integer division drops a remainder, so min 0, max 10, step 3 gives 3 steps whose top
            // value is 9.
            max = (maxValue - minValue) / stepValue
            // The stored value is clamped into range and rounded down to a step: with min 0 and
            // step 5, a stored 37 gives progress 7, shown as 35.
            progress = ((listener.getValue(key).coerceIn(minValue, maxValue) - minValue) / stepValue)
        }
        valueView.text = listener.formatValue(minValue + seekBar.progress * stepValue)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                valueView.text = listener.formatValue(minValue + progress * stepValue)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            // The preview runs once, when the drag ends, rather than on each progress change.
            override fun onStopTrackingTouch(bar: SeekBar) {
                listener.onPreview(minValue + bar.progress * stepValue)
            }
        })
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, 0)
            addView(valueView)
            addView(seekBar)
        }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setView(content)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                listener.saveValue(minValue + seekBar.progress * stepValue, key)
                // Rebinds so the summary shows the value just saved.
                notifyChanged()
            }
            .setNeutralButton(R.string.button_default) { _, _ ->
                listener.removeValue(key)
                // Once the key is removed, the summary shows whatever getValue returns for the
                // missing key.
                notifyChanged()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
