/*
 * Shows a list of Terms, one TermsViewHolder per row, each bound from the adapter's own list.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.terms.model.Terms
import terms.ui.TermsViewHolder

/**
 * The phrases of one pack, one row each.
 */
class TermsAdapter : RecyclerView.Adapter<TermsViewHolder>() {

    private val items = ArrayList<Terms>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(terms: Collection<Terms>) {
        // Copies the given collection into the adapter's list, so later changes to that collection
        // show only after another setItems; the whole list is then redrawn.
        items.clear()
        items.addAll(terms)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermsViewHolder =
        TermsViewHolder.create(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: TermsViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
