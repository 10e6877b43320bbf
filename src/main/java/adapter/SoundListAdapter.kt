/*
 * Holds a list of sounds for a RecyclerView and tracks one selected index, which is passed to each
 * row as it is bound. A row click reports its sound to a weakly held listener, and the highlight
 * moves only when the caller calls setSelectedPosition. getSelectedSound reads the sound at the
 * selected index.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.theme.binding.LightingSoundHolder
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import callback.SoundSelectionListener
import java.lang.ref.WeakReference

class SoundListAdapter(listener: SoundSelectionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val sounds = mutableListOf<Sound>()
    private val listenerRef = WeakReference(listener)

    private var selectedPosition = -1
    private var anchorPosition = -1

    override fun getItemCount(): Int {
        return sounds.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as LightingSoundHolder
        bindItem(h, position)
    }

    fun getSelectedSound(): Sound? {
        // Null when nothing is selected or the list no longer reaches the stored index.
        return if (selectedPosition in 0 until sounds.size) {
            sounds[selectedPosition]
        } else {
            null
        }
    }

    fun bindItem(holder: LightingSoundHolder, position: Int) {
        val sound = sounds[position]
        val selected = selectedPosition == position
        holder.bind(sound, selected)
        // The click compares against, and reports, the position and sound captured when this row
        // was bound.
        holder.itemView.setOnClickListener {
            if (selectedPosition == position) return@setOnClickListener
            listenerRef.get()?.onSoundSelected(sound, position, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LightingSoundHolder {
        val inflater = LayoutInflater.from(parent.context)
        return LightingSoundHolder.create(inflater, parent)
    }

    fun setSounds(soundList: List<Sound>) {
        sounds.clear()
        sounds.addAll(soundList)
        // Selects the first sound only if nothing was selected before; an earlier index is kept as
        // it is, so with 4 selected and 3 new sounds, getSelectedSound returns null.
        if (selectedPosition < 0) {
            selectedPosition = 0
        }
        notifyDataSetChanged()
    }

    fun setAnchorPosition(position: Int) {
        anchorPosition = position
    }

    fun setSelectedPosition(position: Int) {
        if (position < 0 || position > itemCount) return
        val previous = selectedPosition
        if (previous < 0) {
            selectedPosition = position
            notifyItemChanged(position)
        } else {
            if (previous == position) return
            selectedPosition = position
            notifyItemChanged(previous)
            notifyItemChanged(position)
        }
    }

    fun refreshItem(position: Int) {
        if (position < 0 || position > itemCount) return
        notifyItemChanged(position)
    }
}
