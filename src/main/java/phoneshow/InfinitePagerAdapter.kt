/*
 * Makes a finite guide list page endlessly by reporting Int.MAX_VALUE items and mapping each
 * position back into the list.
 */
package phoneshow

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class InfinitePagerAdapter(
    private val items: List<GuideItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = Int.MAX_VALUE

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // For example, with 3 items position 7 shows items[1]. items must be non-empty, because
        // position % 0 throws ArithmeticException.
        val item = items[position % items.size]
        if (holder is GuideItemViewHolder) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GuideItemViewHolder.create(parent)
    }
}
