/*
 * Builds the built-in text-face packs from two resource arrays read in step: a title list and, at
 * the same index, the id of that pack's own string array of faces. A pack is marked added when its
 * title is among the titles EmoticonStore holds. The list is rebuilt on every onResume, so adds
 * and removes made on the pack screen show when the user returns. Assigning packs redraws every
 * row.
 */
package textface

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.emoticon.EmoticonContentActivity
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity
import com.bralerix.ui.BasePageFragment
import com.wallpaper.live.hd.theme.keyboard.R
import store.EmoticonStore

/**
 * The text-face tab of the sticker store: the built-in packs (string arrays text_face_*), each
 * marked when it is in the keyboard; a tap opens the pack.
 */
class TextFaceFragment : BasePageFragment() {
    /**
     * The click lambda calls requireContext only when a row is tapped, so it is safe to create the
     * adapter with the fragment.
     */
    private val adapter = PackAdapter { pack -> startActivity(EmoticonContentActivity.newIntent(requireContext(), pack)) }

    override fun getPageName(): String = "sticker2_store_textface"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_text_face, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume so the added marks follow EmoticonStore.
        adapter.packs = loadPacks()
    }

    private fun loadPacks(): List<EmoticonEntity> {
        val res = resources
        val titles = res.getStringArray(R.array.text_face_titles)
        val arrays = res.obtainTypedArray(R.array.text_face_packs)
        // Only titles are compared and null titles are dropped, the same way EmoticonStore tells
        // packs apart.
        val added = EmoticonStore.getAll().mapNotNull { it.title }.toSet()
        val packs = ArrayList<EmoticonEntity>()
        for (i in titles.indices) {
            // Index i of text_face_packs must hold the string-array id for titles[i].
            val faces = res.getStringArray(arrays.getResourceId(i, 0)).toList()
            // Type 1 when the title is stored, else 0; onBindViewHolder shows icon1 only for 1.
            packs.add(EmoticonEntity(titles[i], faces, if (titles[i] in added) 1 else 0, true))
        }
        // The TypedArray goes back to the system here and must not be read afterwards.
        arrays.recycle()
        return packs
    }

    private class PackAdapter(private val onClick: (EmoticonEntity) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var packs: List<EmoticonEntity> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_text_face_pack, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val pack = packs[position]
            holder.itemView.findViewById<TextView>(R.id.title).text = pack.title
            // Shows up to the first three faces separated by two spaces, so a pack of five shows
            // three; a null arr leaves the preview null.
            holder.itemView.findViewById<TextView>(R.id.tv_preview).text = pack.arr?.take(3)?.joinToString("  ")
            // INVISIBLE rather than GONE keeps the icon's space, so the rows stay aligned.
            holder.itemView.findViewById<View>(R.id.icon1).visibility = if (pack.type == 1) View.VISIBLE else View.INVISIBLE
            holder.itemView.setOnClickListener { onClick(pack) }
        }

        override fun getItemCount() = packs.size
    }
}
