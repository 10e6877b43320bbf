/*
 * attachDataSource() swaps in the items and resets the selection to the first one. Each tap builds
 * a new ListPopupWindow whose rows are the formatter's output for every item. A picked row goes
 * through select(), which updates the index, the text and the listener, in that order.
 */
package com.bralerix.widget.spinner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import androidx.appcompat.widget.AppCompatTextView
import app.widget.SpannableFormatter
import app.widget.SpinnerItemSelectListener
import app.widget.ToStringSpannableFormatter

/**
 * A text view showing the selected item; a tap opens the items in a drop-down list. Picking one
 * shows it and tells the SpinnerItemSelectListener.
 */
class NiceSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val formatter: SpannableFormatter = ToStringSpannableFormatter()
    /**
     * The element type can be anything, since every item is shown through the formatter.
     */
    private var items: List<*> = emptyList<Any>()
    private var listener: SpinnerItemSelectListener? = null
    var selectedIndex = 0
        private set

    init {
        setOnClickListener { showDropDown() }
    }

    fun <T> attachDataSource(list: List<T>) {
        items = list
        // With an empty list the index is still 0, and the text becomes null.
        selectedIndex = 0
        text = list.firstOrNull()?.let { formatter.toSpannable(it) }
    }

    fun setOnSpinnerItemSelectedListener(listener: SpinnerItemSelectListener?) {
        this.listener = listener
    }

    private fun showDropDown() {
        // With no items, a tap does nothing.
        if (items.isEmpty()) return
        val popup = ListPopupWindow(context)
        popup.anchorView = this
        popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, items.map { formatter.toSpannable(it) }))
        // The position indexes items directly, because the adapter was built from the same list in
        // the same order.
        popup.setOnItemClickListener { _, view, position, id ->
            select(position, view, id)
            popup.dismiss()
        }
        popup.show()
    }

    private fun select(position: Int, view: View?, id: Long) {
        selectedIndex = position
        text = formatter.toSpannable(items[position])
        // The listener runs after the text already shows the new item.
        listener?.onItemSelected(this, view, position, id)
    }
}
