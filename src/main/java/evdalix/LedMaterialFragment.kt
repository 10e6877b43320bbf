/*
 * Shows a three-column grid of backgrounds from a view model and offers a flow that picks a
 * gallery image, crops it, and applies it as a background. When the fragment becomes visible, it
 * starts the progress animation and asks the view model to load. LiveData observers then push the
 * list, the download position, errors and the selection into the adapter. A picked image goes to a
 * crop screen sized to the screen's aspect ratio, and the cropped URI is handed to the view model.
 * Mostly vertical scrolling shows a scroll background, and each scroll-state change fades that
 * background and then hides it.
 */
package evdalix

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.customize.viewmodel.DiyBackgroundViewModel
import app.prefs.DimenUtils
import app.settings.LazyFragment
import adapter.BackgroundAdapter
import com.airbnb.lottie.LottieAnimationView
import com.bralerix.application.AppContext
import com.bralerix.customize.model.Background
import com.bralerix.ui.GridSpaceDecoration
import com.bralerix.ui.ImageScissorActivity
import com.wallpaper.live.hd.theme.keyboard.R
import listener.BackgroundListener
import common.DeviceUtils as DisplayUtils
import kotlin.math.abs

class LedMaterialFragment : LazyFragment(), BackgroundListener {

    private var progressView: LottieAnimationView? = null
    private var emptyView: View? = null
    private var recyclerView: RecyclerView? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private var adapter: BackgroundAdapter? = null
    private var scrollBackground: View? = null

    private val viewModel by viewModels<DiyBackgroundViewModel>()
    /**
     * Both launchers are created as properties, so they are registered when the fragment is
     * constructed and before it starts, which the Activity Result API requires. The pick result
     * feeds the crop launcher.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onPickResult(result) }

    private val cropImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onCropResult(result) }

    override fun getLayoutId(): Int = R.layout.fragment_customize_led_material

    override fun initViews(rootView: View) {
        setupRecyclerView(rootView)
        observeViewModel()
    }

    override fun onVisible() {
        // The animation is cancelled only when a non-empty list arrives, so it keeps playing if
        // loading yields nothing.
        progressView?.playAnimation()
        loadBackgrounds()
    }

    override fun onDestroyView() {
        // Removes the listener added in setupRecyclerView, which holds references to this
        // fragment's views.
        recyclerView?.clearOnScrollListeners()
        super.onDestroyView()
    }

    fun retry() {
        // Delegates straight to the view model and does not reload the list itself.
        viewModel.reportBackgroundSave()
    }

    private fun observeViewModel() {
        viewModel.backgrounds.observe(viewLifecycleOwner) { backgrounds ->
            if (!backgrounds.isNullOrEmpty()) {
                // Null or empty lists are skipped, so the empty view and its spinner stay on
                // screen until real data arrives.
                progressView?.cancelAnimation()
                emptyView?.visibility = View.GONE
                adapter?.setData(backgrounds)
            }
        }
        viewModel.downloadingPosition.observe(viewLifecycleOwner) { pos ->
            adapter?.refreshItem(pos)
        }
        viewModel.downloadError.observe(viewLifecycleOwner) { showError ->
            if (showError) {
                Toast.makeText(AppContext.getInstance().getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.selectedPosition.observe(viewLifecycleOwner) { pos ->
            adapter?.selectItem(pos)
        }
    }

    private fun setupRecyclerView(rootView: View) {
        emptyView = rootView.findViewById(R.id.empty_view)
        progressView = emptyView?.findViewById(R.id.progress)
        recyclerView = rootView.findViewById(R.id.recycler_view)
        val layoutManager = GridLayoutManager(context, 3).apply {
            // Items of view type 0 take the whole row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The adapter field is read at lookup time, so this uses the adapter assigned
                    // below. A type-0 item fills all 3 spans, while any other item takes 1, which
                    // fits three per row.
                    return if (adapter?.getItemViewType(position) == 0) 3 else 1
                }
            }
        }
        recyclerView?.layoutManager = layoutManager
        // Reuses the stored decoration, if there is one, instead of building a new one. Spacing is
        // 5dp horizontal and 4dp vertical, with a 10dp top value.
        val decoration = itemDecoration ?: run {
            val horizontalSpace = DimenUtils.dpToPx(context, 5f)
            val verticalSpace = DimenUtils.dpToPx(context, 4f)
            GridSpaceDecoration(horizontalSpace, horizontalSpace, verticalSpace, verticalSpace)
                .apply { setTopSpacing(DimenUtils.dpToPx(context, 10f), 3) }
        }
        // Removing before adding keeps repeated setups from stacking spacing on the list.
        itemDecoration?.let { recyclerView?.removeItemDecoration(it) }
        itemDecoration = decoration.also { recyclerView?.addItemDecoration(it) }
        adapter = BackgroundAdapter(this)
        recyclerView?.adapter = adapter
        scrollBackground = rootView.findViewById(R.id.view_scroll_bg)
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
                // Shows the background only when vertical motion dominates. For example, dy=10 and
                // dx=3 give 7 and show it, while equal dx and dy give 0 and do not.
                if (abs(dy) - abs(dx) > 0) {
                    scrollBackground?.visibility = View.VISIBLE
                    scrollBackground?.alpha = 1f
                }
            }
        })
    }

    private fun loadBackgrounds() {
        viewModel.loadBackgroundGroups()
    }

    override fun onBackgroundSelected(background: Background, position: Int, hasSelected: Boolean) {
        viewModel.selectBackground(background, position)
    }

    override fun onGalleryRequested() {
        try {
            // Asks for any image from external media storage.
            val intent = Intent(Intent.ACTION_PICK, null)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            pickImageLauncher.launch(intent)
        } catch (e: Exception) {
            // No gallery app available; ignore
        }
    }

    private fun onPickResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val uri = result.data?.data ?: return
        // Stops if the fragment is no longer attached, since the crop intent needs an activity.
        val activity = activity ?: return
        val cropIntent = ImageScissorActivity.createIntent(activity, uri)
            .putExtra("ViewportRatio", DisplayUtils.getScreenWidth().toFloat() / DisplayUtils.getScreenHeight())
        cropImageLauncher.launch(cropIntent)
    }

    private fun onCropResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        // Only a successful crop that carries a URI reaches the view model; cancellations are
        // ignored.
        val uri = result.data?.data ?: return
        viewModel.applyLocalBackground(uri)
    }
}
