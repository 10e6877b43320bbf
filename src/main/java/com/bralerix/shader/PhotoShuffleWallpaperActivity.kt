/*
 * Shows a photo-shuffle wallpaper as a horizontally paged carousel over a blurred background, with
 * an unlock-or-apply button, a gem balance counter and a native banner ad. Images, apply status
 * and background URL come from PhotoShuffleViewModel LiveData, and the selected page index goes
 * back to it through onPagerChange. Ads use the adPaused and pendingAd flags: an ad that becomes
 * ready while the activity is paused is only marked pending, and onResume's refreshAdState shows
 * it. The carousel's side padding is computed from the pager height when images arrive, and again
 * after the ad frame is laid out and changes the space left for the pager.
 */
package com.bralerix.shader

import androidx.lifecycle.LiveData
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.application.AppContext
import com.bralerix.coins.CoinCenterActivity
import com.bralerix.model.Wallpaper
import com.bralerix.shader.model.PhotoShuffleViewModel
import com.bralerix.shader.model.PhotoShuffleViewModelFactory
import com.bralerix.ui.BaseInterAdAct
import com.bralerix.widget.ScalePageTransformer
import com.wallpaper.live.hd.theme.keyboard.R
import app.binding.PhotoShuffleWallpaperBinding
import app.gems.GemWalletImpl
import app.photo.PhotoShuffleAdapter
import config.AdConfig
import app.prefs.DimenUtils
import app.prefs.RemoteConfig
import app.prefs.ScreenUtils
import app.settings.PhotoShuffleFragment
import app.settings.UnlockCoinDialog
import app.viewmodel.AdBannerViewModel
import app.viewmodel.AdBannerViewModelFactory
import app.wallpaper.asset.ApplyStatus
import click.DebouncedClickListener
import jp.wasabeef.glide.transformations.BlurTransformation
import com.bumptech.glide.request.RequestOptions

class PhotoShuffleWallpaperActivity : BaseInterAdAct<PhotoShuffleWallpaperBinding>(),
    PhotoShuffleFragment.ShuffleListener, UnlockCoinDialog.UnlockListener {

    /**
     * The wallpaper is read from the "wallpaper" extra, the same key that start() writes.
     */
    private val photoShuffleViewModel by viewModels<PhotoShuffleViewModel> {
        PhotoShuffleViewModelFactory(intent.getParcelableExtra("wallpaper"))
    }
    private val photoAdapter by lazy { PhotoShuffleAdapter() }
    private val adViewModel by viewModels<AdBannerViewModel> { AdBannerViewModelFactory("homeNativeBanner") }
    /**
     * Page state is refreshed only when the coin center returns RESULT_OK; any other result leaves
     * the page unchanged.
     */
    private val coinLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            refreshPageState()
        }
    }
    /**
     * adPaused starts true so an ad that is ready before the first onResume is deferred rather
     * than shown.
     */
    private var adPaused = true
    private var pendingAd = true
    /**
     * removedAds remembers the last seen ad-removed flag, so clearAd runs only when that flag
     * changes to true.
     */
    private var removedAds = false
    /**
     * This is the pager height recorded when images arrive; layoutListener compares the current
     * height against it.
     */
    private var listHeight = 0

    private fun observeData() {
        (GemWalletImpl.getInstance().getBalance() as LiveData<Int>).observe(this) { balance ->
            try {
                // This animates from the displayed number to the new balance. If the text is not
                // an integer, for example "null" written by setupViews when the balance had no
                // value, toInt throws and the balance is set directly.
                val currValue = binding.gemsEntry.tvGems.text.toString().toInt()
                val animator = ValueAnimator.ofInt(currValue, balance)
                animator.addUpdateListener {
                    val value = it.animatedValue.toString()
                    binding.gemsEntry.tvGems.text = value
                }
                animator.start()
            } catch (e: Exception) {
                binding.gemsEntry.tvGems.text = balance.toString()
            }
        }
        photoShuffleViewModel.applyStatus.observe(this) {
            when (it) {
                ApplyStatus.UNLOCK -> {
                    binding.tvUnlockWallpaper.visibility = View.VISIBLE
                    binding.tvApplyWallpaper.visibility = View.GONE
                }

                ApplyStatus.APPLY -> {
                    binding.tvApplyWallpaper.visibility = View.VISIBLE
                    binding.tvUnlockWallpaper.visibility = View.GONE
                }

                else -> {
                    //ignore
                }
            }
        }
        // Observe the list of wallpapers and update UI when new data is available
        photoShuffleViewModel.photoShuffleImages.observe(this) {
            // The work is posted so that the pager has been measured before its height is read.
            binding.vpPhotoShuffle.post {
                listHeight = binding.vpPhotoShuffle.measuredHeight
                val child = binding.vpPhotoShuffle.getChildAt(0) as RecyclerView?
                val dp20 = DimenUtils.dpToPx(AppContext.get().context, 20f)
                // This centres a page about half the pager height wide. With a screen width of
                // 1080, a pager height of 1600 and dp20 of 60, the padding is (1080 - 800 + 60) /
                // 2 = 170 per side, leaving a 740 px page with neighbours peeking in.
                val left = (ScreenUtils.getScreenWidth(AppContext.get().context) - listHeight / 2 + dp20) / 2
                child?.setPadding(left, 0, left, 0);
                // Turning off clipToPadding lets neighbouring pages draw inside the padding.
                child?.clipToPadding = false
                val transformer = CompositePageTransformer()
                transformer.addTransformer(ScalePageTransformer())
                transformer.addTransformer(MarginPageTransformer(dp20))
                binding.vpPhotoShuffle.setPageTransformer(transformer)
                // The list is set after the padding and transformer, and the indicator is bound
                // only once the adapter has items.
                photoAdapter.setList(it)
                binding.indicatorPhotoShuffle.setUpWithViewPager(binding.vpPhotoShuffle)
                binding.indicatorPhotoShuffle.requestLayout()
            }
        }
        photoShuffleViewModel.currentBackgroundUrl.observe(this) {
            // The background is the current image blurred with radius 5 and sampling 8, and only
            // the source data is cached on disk.
            Glide.with(this).load(it).diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(5, 8)))
                .dontAnimate().into(binding.previewBg)
        }
    }

    private fun observeAdState() {
        binding.adLayout.setOnClickCallback { onAdClick() }
        // When paused, the ad is only marked pending so it is shown on the next onResume.
        adViewModel.ready.observe(this) {
            if (it) {
                if (adPaused) {
                    pendingAd = true
                } else showAd()
            }
        }
    }

    /**
     * The click is forwarded to each child in turn until one handles it. pendingAd is set first so
     * the next refreshAdState shows a fresh ad.
     */
    private fun onAdClick() {
        pendingAd = true
        val childCount = binding.adLayout.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val clickResult = binding.adLayout.getChildAt(i).performClick()
                if (clickResult) {
                    return
                }
            }
        }
    }

    private fun refreshAdState() {
        val adRemoved = AdConfig.isAdRemoved()
        // An ad already on screen is kept unless one is pending. When ads are removed, it is
        // cleared once on the change; in every other case showAd is called.
        if ((!pendingAd && binding.adLayout.childCount != 0) || adRemoved) {
            if (adRemoved != removedAds) {
                removedAds = adRemoved
                if (adRemoved) {
                    adViewModel.clearAd(binding.adLayout)
                }
            }
        } else {
            showAd()
        }
    }

    private fun refreshPageState() {
        // The gems entry is hidden once ads are removed, matching setupViews.
        photoShuffleViewModel.initPageState()
        if (AdConfig.isAdRemoved()) {
            binding.gemsEntry.root.visibility = View.GONE
        }
    }

    private fun setupViews() {
        binding.gemsEntry.tvGems.text = GemWalletImpl.getInstance().getBalance().value.toString()
        if (AdConfig.isAdRemoved()) {
            binding.gemsEntry.root.visibility = View.GONE
        }
        binding.ivPhotoShuffleBack.setOnClickListener { onBackPressed() }
        binding.tvApplyWallpaper.setOnClickListener {
            val images = ArrayList<String>()
            // The images are copied into a new ArrayList for the fragment; if there are none yet,
            // the list is empty.
            photoShuffleViewModel.photoShuffleImages.value?.let { old -> images.addAll(old) }
            PhotoShuffleFragment.newInstance(images, photoShuffleViewModel.wallpaperName.value)
                .show(supportFragmentManager, "set_as")
        }
        binding.tvUnlockWallpaper.setOnClickListener {
            val remoteCoins = RemoteConfig.getInstance().getString("wallpaper_collection_price")
            // The unlock price comes from remote config, and a null or blank value falls back to
            // 60 gems.
            val coins = if (remoteCoins.isNullOrBlank()) {
                60
            } else {
                remoteCoins.toInt()
            }
            UnlockCoinDialog.newInstance("wallpaper_photo_shuffle_detail", coins)
                .showDialog(supportFragmentManager, "wallpaper_unlock")
        }
        // The debounced listener keeps repeated taps from launching the coin center several times.
        binding.gemsEntry.llGemsEntry.setOnClickListener(DebouncedClickListener {
            coinLauncher.launch(CoinCenterActivity.newIntent(this, "click", true))
        })

        binding.vpPhotoShuffle.adapter = photoAdapter
        binding.vpPhotoShuffle.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The selected page index is reported to the view model on each page change.
                photoShuffleViewModel.onPagerChange(position)
            }
        })
        binding.ivHelp.setOnClickListener {
            PhotoShuffleHelpActivity.start(this)
        }
    }

    private fun showAd() {
        if (!AdConfig.isAdRemoved()) {
            adViewModel.showAd(binding.adLayout)
            // The listener is removed before it is added, so calling showAd again does not
            // register it twice.
            binding.adLayout.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            binding.adLayout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            pendingAd = false
        }
    }

    /**
     * This waits until the ad frame has a non-zero height, then recomputes the side padding from
     * the pager's current height, which the ad may have reduced. The formula is the same as in the
     * image observer.
     */
    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val currAdHeight = binding.adFrame.measuredHeight
            if (currAdHeight == 0) return
            if (listHeight == binding.vpPhotoShuffle.measuredHeight) {
                binding.vpPhotoShuffle.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
            val child = binding.vpPhotoShuffle.getChildAt(0) as RecyclerView?
            val padding = (ScreenUtils.getScreenWidth(AppContext.get().context) - binding.vpPhotoShuffle.measuredHeight / 2 +
                    DimenUtils.dpToPx(AppContext.get().context, 20f)) / 2
            child?.setPadding(padding, 0, padding, 0)
            // On the first page, scrolling to position 0 realigns it with the new padding.
            if (binding.vpPhotoShuffle.currentItem == 0) {
                child?.scrollToPosition(0)
            }
            binding.vpPhotoShuffle.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    override fun setupStatusBar() {
        super.setupStatusBar()
        // The status bar is hidden after the base class setup has run.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
    }

    override fun getPageName(): String {
        return "PhotoShuffleWallpaperActivity"
    }

    override fun onShuffleApplied() {
        startActivity(WallpapersActivity.createIntent(this))
        // The activity finishes after opening the wallpapers screen only when isSuccessBackBlocked
        // returns true.
        if (isSuccessBackBlocked()) finish()
    }

    companion object {

        /**
         * The wallpaper is passed under the same "wallpaper" extra key that the view model factory
         * reads.
         */
        fun start(context: Context, wallpaper: Wallpaper) {
            val intent = Intent(context, PhotoShuffleWallpaperActivity::class.java)
            intent.putExtra("wallpaper", wallpaper)
            context.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // refreshAdState runs while adPaused is still true, but it calls showAd directly, so the
        // flag does not stop it here.
        refreshAdState()
        adPaused = false
    }

    override fun onPause() {
        super.onPause()
        adPaused = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views and the adapter are set up before the observers, so the first emitted list finds
        // the adapter attached.
        setupViews()
        observeData()
        observeAdState()
        showDetailAdIfReady()
    }

    override fun onUnlockResult(accepted: Boolean, addition: Boolean) {
        // The gems entry is hidden only when the unlock was accepted, while the toast and
        // updateUnlockStatus run either way.
        if (accepted) {
            binding.gemsEntry.root.visibility = View.GONE
        }
        Toast.makeText(this, R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
        photoShuffleViewModel.updateUnlockStatus(addition)
    }

    override fun inflateBinding() = PhotoShuffleWallpaperBinding.inflate(layoutInflater)

    override fun onDestroy() {
        // The global layout listener is removed so it cannot fire against the binding after the
        // activity is destroyed.
        binding.adLayout.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroy()
    }

}
