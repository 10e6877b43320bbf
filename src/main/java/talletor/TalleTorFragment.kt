/*
 * Shows the text art packs in a RecyclerView and marks each one as added or not. The view model
 * delivers the list through textArts, and each non-empty list replaces the adapter's items and
 * hides the loading view. The added mark does not come from the list itself. The adapter works it
 * out again from TalleTorCache's two key lists on every setItems and whenever the tab becomes
 * visible, so an add or delete made on the pack screen shows on return.
 */
package talletor

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.LazyFragment
import com.airbnb.lottie.LottieAnimationView
import com.bralerix.talletor.model.TalleTorResources
import com.bralerix.talletor.ui.TalleTorContentActivity
import com.wallpaper.live.hd.theme.keyboard.R
import elvatro.TalleTorHolder
import obledor.TalleTorCache
import java.util.Locale

/**
 * The text art tab of the sticker store: one row per pack (RemoteConfig "text_art" plus the
 * built-in packs), showing whether it is on the keyboard; a tap opens the pack.
 */
class TalleTorFragment : LazyFragment() {

    private val viewModel by viewModels<TalleTorListViewModel>()

    private var adapter: TalleTorListAdapter? = null

    private var progressView: LottieAnimationView? = null

    private var emptyView: View? = null

    override fun getLayoutId(): Int = R.layout.fragment_text_art

    override fun initViews(view: View) {
        emptyView = view.findViewById(R.id.empty_view)
        // The progress animation lives inside the empty view, so setting the empty view to GONE
        // hides both.
        progressView = emptyView?.findViewById(R.id.progress)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = TalleTorListAdapter { res ->
            startActivity(TalleTorContentActivity.newIntent(requireContext(), res))
        }
        recyclerView.adapter = adapter
        viewModel.textArts.observe(viewLifecycleOwner) {
            // A null or empty emission leaves the progress showing and keeps the current rows.
            if (it.isNullOrEmpty()) return@observe
            progressView?.cancelAnimation()
            emptyView?.visibility = View.GONE
            adapter?.setItems(it)
        }
    }

    override fun onVisible() {
        super.onVisible()
        viewModel.loadIfEmpty()
        // Back from a pack, whose add or delete is in the cache now.
        adapter?.refresh()
    }

    private class TalleTorListAdapter(
        private val onClick: (TalleTorResources) -> Unit
    ) : RecyclerView.Adapter<TalleTorHolder>() {
        private val items = ArrayList<TalleTorResources>()

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(list: List<TalleTorResources>) {
            items.clear()
            items.addAll(list)
            refresh()
        }

        /** Takes each pack's added state from the cache, then redraws. */
        @SuppressLint("NotifyDataSetChanged")
        fun refresh() {
            // The list read with false is searched for added names and the one read with true for
            // deleted built-in names; a missing list counts as empty.
            val keys = TalleTorCache.loadKeyList(false).orEmpty()
            val removedRes = TalleTorCache.loadKeyList(true).orEmpty()
            for (res in items) {
                // A pack without a subCategory keeps whatever type it already had.
                val key = res.subCategory ?: continue
                val upper = key.uppercase(Locale.getDefault())
                // A name counts as listed as written or upper-cased, so "cute" matches "cute" or
                // "CUTE".
                val inKeys = keys.contains(key) || keys.contains(upper)
                // Type 1 marks the row added: either listed, or built-in with its upper-cased name
                // absent from the removed list. For example, a built-in "CUTE" that is not in
                // either list is 1, and a non-built-in pack that is not listed is 0.
                res.type = if (inKeys || (res.isResData && !removedRes.contains(upper))) 1 else 0
            }
            // Every row is redrawn because any row's type may have changed.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TalleTorHolder =
            TalleTorHolder.create(LayoutInflater.from(parent.context), parent)

        override fun onBindViewHolder(holder: TalleTorHolder, position: Int) {
            val res = items[position]
            holder.bind(res)
            // The listener is set again on each bind, so a recycled row opens the pack that is
            // bound to it now.
            holder.itemView.setOnClickListener { onClick(res) }
        }

        override fun getItemCount(): Int = items.size
    }
}
