/*
 * Shows the phrase packs in a RecyclerView, marking each one as added or not. The view model
 * delivers the list through terms. A non-empty list replaces the adapter's items, stops the
 * progress animation and hides the empty view. The added mark is recomputed through
 * TermsStore.isAdded on every setItems and whenever the tab becomes visible, so changes made on
 * the pack screen appear when the user comes back.
 */
package terms

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.LazyFragment
import com.airbnb.lottie.LottieAnimationView
import com.bralerix.terms.model.TermsResources
import com.bralerix.terms.ui.TermsContentActivity
import com.wallpaper.live.hd.theme.keyboard.R
import store.TermsStore
import terms.ui.TermsResourceViewHolder
import terms.viewmodel.TermsListViewModel

/**
 * The phrases tab of the sticker store: one row per phrase pack (RemoteConfig "common_terms" plus
 * the built-in packs), showing whether it is on the keyboard; a tap opens the pack.
 */
class TermsFragment : LazyFragment() {

    private val viewModel by viewModels<TermsListViewModel>()

    private var adapter: TermsListAdapter? = null

    private var progressView: LottieAnimationView? = null

    private var emptyView: View? = null

    override fun getLayoutId(): Int = R.layout.fragment_terms

    override fun initViews(view: View) {
        emptyView = view.findViewById(R.id.empty_view)
        // The progress animation sits inside the empty view, so hiding that view also hides the
        // animation.
        progressView = emptyView?.findViewById(R.id.progress)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = TermsListAdapter { res ->
            startActivity(TermsContentActivity.createIntent(requireContext(), res))
        }
        recyclerView.adapter = adapter
        viewModel.terms.observe(viewLifecycleOwner) {
            // A null or empty emission keeps the progress showing and leaves the old rows in
            // place.
            if (it.isNullOrEmpty()) return@observe
            progressView?.cancelAnimation()
            emptyView?.visibility = View.GONE
            adapter?.setItems(it)
        }
    }

    override fun onVisible() {
        super.onVisible()
        viewModel.loadTermsIfEmpty()
        // Back from a pack, whose add or delete is in the store now.
        adapter?.refresh()
    }

    private class TermsListAdapter(
        private val onClick: (TermsResources) -> Unit
    ) : RecyclerView.Adapter<TermsResourceViewHolder>() {
        private val items = ArrayList<TermsResources>()

        fun setItems(list: List<TermsResources>) {
            items.clear()
            items.addAll(list)
            refresh()
        }

        /** Takes each pack's added state from the store, then redraws. */
        @SuppressLint("NotifyDataSetChanged")
        fun refresh() {
            for (res in items) {
                // isAdded reads the stored key lists on each call, once or twice per pack, and a
                // pack with no subCategory always gets 0.
                res.type = if (TermsStore.isAdded(res)) 1 else 0
            }
            // A full redraw, since any row's type may have changed.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermsResourceViewHolder =
            TermsResourceViewHolder.create(LayoutInflater.from(parent.context), parent)

        override fun onBindViewHolder(holder: TermsResourceViewHolder, position: Int) {
            val res = items[position]
            holder.bind(res)
            // The listener is set again on each bind, so a recycled row opens the pack that is
            // bound to it now.
            holder.itemView.setOnClickListener { onClick(res) }
        }

        override fun getItemCount(): Int = items.size
    }
}
