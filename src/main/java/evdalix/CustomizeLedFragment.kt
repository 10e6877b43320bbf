/*
 * Shows a four-column grid of sounds in a lazily loaded fragment, and keeps it in step with a view
 * model through LiveData observers that push changes into the adapter. initViews builds the grid
 * and registers the observers, and each onVisible starts the loading animation and asks the view
 * model to load sounds. Taps come back through onSoundSelected and go on to the view model. A
 * scroll listener shows a background strip during mostly vertical scrolls and then fades it out.
 */
package evdalix

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.customize.viewmodel.SoundViewModel
import app.prefs.DimenUtils
import app.settings.LazyFragment
import adapter.SoundListAdapter
import ads.AnalyticsHelper
import com.airbnb.lottie.LottieAnimationView
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.bralerix.application.AppContext
import com.bralerix.ui.GridSpaceDecoration
import com.wallpaper.live.hd.theme.keyboard.R
import callback.SoundSelectionListener
import event.EventParams
import kotlin.math.abs

class CustomizeLedFragment : LazyFragment(), SoundSelectionListener {
    private var emptyView: View? = null
    private var progressView: LottieAnimationView? = null
    private var recyclerView: RecyclerView? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private var adapter: SoundListAdapter? = null
    private var scrollBackground: View? = null
    private val viewModel: SoundViewModel by viewModels()
    override fun getLayoutId() = R.layout.fragment_customize_led_material
    override fun initViews(rootView: View) {
        setupRecyclerView(rootView)
        observeViewModel()
    }

    override fun onVisible() {
        progressView?.playAnimation()
        refresh()
    }

    private fun observeViewModel() {
        // A null or empty list is ignored, so the progress animation keeps playing and the empty
        // view stays visible until a non-empty list arrives.
        viewModel.sounds.observe(viewLifecycleOwner) { sounds: List<Sound?>? ->
            if (sounds != null && sounds.isNotEmpty()) {
                progressView?.cancelAnimation()
                emptyView?.visibility = View.GONE
                adapter?.setSounds(sounds.filterNotNull())
            }
        }

        // The index is unwrapped with !!, so this LiveData must never emit null.
        viewModel.selectedIndexLive.observe(viewLifecycleOwner) { selectedPosition: Int? ->
            adapter?.setSelectedPosition(selectedPosition!!)
        }

        viewModel.downloadingIndexLive.observe(viewLifecycleOwner) { downloadingIndex: Int? ->
            adapter?.refreshItem(downloadingIndex!!)
        }

        // The Boolean is read as a failure flag: true shows the toast, and false does nothing.
        viewModel.downloadedIndexLive.observe(viewLifecycleOwner) { downloadFailed: Boolean? ->
            if (downloadFailed!!) {
                Toast.makeText(
                    AppContext.getInstance().context,
                    R.string.download_failed,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    private fun setupRecyclerView(view: View) {
        emptyView = view.findViewById(R.id.empty_view)
        progressView = emptyView?.findViewById(R.id.progress)
        recyclerView = view.findViewById(R.id.recycler_view)
        val gridLayoutManager = GridLayoutManager(context, 4)
        recyclerView?.layoutManager = gridLayoutManager
        // An existing decoration is reused rather than rebuilt, and the old one is removed before
        // it is added again, so running setup more than once does not stack the spacing.
        val decoration = itemDecoration ?: run {
            val horizontalSpace = DimenUtils.dpToPx(context, 5f)
            val verticalSpace = DimenUtils.dpToPx(context, 4f)
            GridSpaceDecoration(horizontalSpace, horizontalSpace, verticalSpace, verticalSpace).apply {
                setTopSpacing(DimenUtils.dpToPx(context, 10f), 4)
            }
        }
        itemDecoration?.let { recyclerView?.removeItemDecoration(it) }
        itemDecoration = decoration
        recyclerView?.addItemDecoration(decoration)
        adapter = SoundListAdapter(this)
        recyclerView?.adapter = adapter

        scrollBackground = view.findViewById(R.id.view_scroll_bg)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fade the scroll background out and hide it once the fade ends
                scrollBackground?.animate()?.alpha(0.4f)?.setDuration(3000)
                    ?.setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            scrollBackground?.visibility = View.INVISIBLE
                        }
                    })
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Show the scroll background on mostly vertical scrolls
                if (abs(dy) - abs(dx) > 0) {
                    scrollBackground?.visibility = View.VISIBLE
                    scrollBackground?.alpha = 1f
                }
            }
        })
    }

    override fun onSoundSelected(sound: Sound, position: Int, flag: Boolean) {
        // The anchor is set on the adapter before the view model gets the selection, which then
        // comes back through selectedIndexLive.
        adapter?.setAnchorPosition(position)
        viewModel.selectSound(sound, position)
    }


    private fun refresh() {
        viewModel.loadSounds()
    }

    /**
     * Does nothing when the adapter has no selected sound. Otherwise it logs the sound's name
     * under the diy_sound_save event.
     */
    fun trackSoundSave() {
        val sound = adapter?.getSelectedSound()
        if (sound != null) {
            val params = EventParams.EventParamsBuilder()
            params.put("name", sound.name)
            AnalyticsHelper.getInstance()
                .logEventInternal("diy_sound_save", params.build(), 2)
        }
    }
}
