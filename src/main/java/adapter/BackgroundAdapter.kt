/*
 * Turns a list of background groups into one RecyclerView list of group-name titles, Background
 * items and a single GalleryBackground entry, and picks each row's holder from the class of its
 * item. The adapter keeps one selected position, and selectItem and clearSelection redraw only the
 * rows whose highlight changes. Row clicks never change the selection here; they are passed to a
 * weakly held BackgroundListener.
 */
package adapter

import ads.AnalyticsHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.customize.model.Background
import com.bralerix.customize.model.BackgroundGroup
import com.bralerix.customize.model.GalleryBackground
import holder.BackgroundViewHolder
import holder.GalleryViewHolder
import holder.TitleViewHolder
import listener.BackgroundListener
import java.lang.ref.WeakReference

class BackgroundAdapter(listener: BackgroundListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Held weakly so the adapter does not keep the listener alive; once get() returns null, clicks
     * do nothing.
     */
    private val listener: WeakReference<BackgroundListener>
    /**
     * Holds String titles, Background and GalleryBackground entries, and the view type and binding
     * of each row depend on that class.
     */
    private val items: MutableList<Any?> = ArrayList()
    private var selectedPosition = -1
    /**
     * For group A with [b1, b2] and group B with [b3], the list becomes [A, gallery, b1, b2, B,
     * b3]; a null name adds no title row and null resources add nothing.
     */
    fun setData(data: List<BackgroundGroup>) {
        items.clear()
        for (group in data) {
            group.name?.let { name -> items.add(name) }
            val resList: List<Background>? = group.resources
            resList?.let { res -> items.addAll(res) }
        }
        // the gallery entry follows the first item, or is the only one
        val firstItem: Any? = items.firstOrNull()
        if (firstItem == null) {
            items.add(GalleryBackground())
        } else {
            items.add(1, GalleryBackground())
            // Position 2 is b1 in that example, and it is taken only when nothing is selected, so
            // an existing selection survives later setData calls.
            if (selectedPosition < 0) {
                selectedPosition = 2
            }
        }
        notifyDataSetChanged()
    }

    fun refreshItem(position: Int) {
        if (position < 0 || position > itemCount) return
        notifyItemChanged(position)
    }

    /**
     * A negative position clears the selection, the current position is a no-op, and otherwise
     * both the old and the new rows are redrawn so the old one loses its highlight.
     */
    fun selectItem(position: Int) {
        if (position < 0) {
            clearSelection()
            return
        }
        // Negatives have already returned, so only a position past the end gets here, and it
        // resets the selection to -1.
        if (position < 0 || position > itemCount) {
            val lastPost = selectedPosition
            selectedPosition = -1
            notifyItemChanged(lastPost)
            return
        }
        if (selectedPosition < 0) {
            selectedPosition = position
            notifyItemChanged(selectedPosition)
            return
        }
        if (selectedPosition == position) {
            return
        }
        val lastPosition: Int = selectedPosition
        selectedPosition = position
        notifyItemChanged(lastPosition)
        notifyItemChanged(selectedPosition)
    }

    private fun clearSelection() {
        if (selectedPosition < 0) return
        val lastPosition: Int = selectedPosition
        selectedPosition = -1
        notifyItemChanged(lastPosition)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Because getOrNull is used, an out-of-range position gets the title type, like every String
     * title.
     */
    override fun getItemViewType(position: Int): Int {
        val value: Any? = items.getOrNull(position)
        if (value is Background) {
            return VIEW_TYPE_MY_SPACE
        } else if (value is GalleryBackground) {
            return VIEW_TYPE_MY_SPACE_GALLERY
        }
        return VIEW_TYPE_TITLE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BackgroundViewHolder) {
            val item: Background = items.get(position) as Background
            holder.bind(item, selectedPosition == position)
            // The handler keeps the position from bind time; clicking the selected row does
            // nothing, and other rows go to the listener with false.
            holder.itemView.setOnClickListener(
                View.OnClickListener { _ ->
                    if (selectedPosition == position) return@OnClickListener
                    val currentListener: BackgroundListener? = listener.get()
                    currentListener?.onBackgroundSelected(item, position, false)
                })
        } else if (holder is GalleryViewHolder) {
            val item: GalleryBackground = items.get(position) as GalleryBackground
            holder.bind(item)
            // Every gallery click logs diy_photo_enter before asking the listener for the gallery.
            holder.itemView.setOnClickListener(
                View.OnClickListener { _ ->
                    AnalyticsHelper.getInstance().logEvent("diy_photo_enter", 2)
                    val currentListener: BackgroundListener? = listener.get()
                    currentListener?.onGalleryRequested()
                })
        } else if (holder is TitleViewHolder) {
            val item: String = items.get(position) as String
            holder.bind(item)
        }
    }

    /**
     * Unknown view types get a title holder, matching the fallback in getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_MY_SPACE) {
            holder = BackgroundViewHolder.create(LayoutInflater.from(parent.getContext()), parent)
        } else if (viewType == VIEW_TYPE_MY_SPACE_GALLERY) {
            holder = GalleryViewHolder.create(LayoutInflater.from(parent.getContext()), parent)
        } else {
            holder = TitleViewHolder.create(LayoutInflater.from(parent.getContext()), parent)
        }
        return holder
    }

    companion object {
        private const val VIEW_TYPE_TITLE = 0
        private const val VIEW_TYPE_MY_SPACE = 1
        private const val VIEW_TYPE_MY_SPACE_GALLERY = 2
    }

    init {
        this.listener = WeakReference(listener)
    }
}
