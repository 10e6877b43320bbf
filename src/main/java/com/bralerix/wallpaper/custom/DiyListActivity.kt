/*
 * Shows a grid that starts with gallery and camera tiles and continues with wallpapers fetched
 * page by page from WallpaperRepository. One items list is shared by the adapter, the span lookup
 * and the paging code, and each change to it is followed by an adapter notify call. A chosen
 * wallpaper, a gallery image or a camera photo is turned into a local file while a mask and
 * progress animation cover the screen, then handed to StaticCustomWallpaperActivity through
 * resultLauncher. An OK result from that screen also closes this one. The camera file URI and a
 * waiting-for-result flag go into the saved state, so a recreated instance can tell whether it was
 * waiting on the picker or camera.
 */
package com.bralerix.wallpaper.custom

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityDiyListBinding
import app.home.adapter.HomeAdapter
import app.settings.CustomImageLoader
import app.theme.binding.BindingViewHolder
import app.wallpaper.WallpaperRepository
import base.BaseBindActivity
import androidx.core.content.FileProvider
import com.bralerix.application.AppContext
import com.bralerix.model.Item
import com.bralerix.model.LoadingItem
import com.bralerix.model.PhotoAlbum
import com.bralerix.model.PhotoCamera
import com.bralerix.model.Wallpaper
import com.bralerix.model.WallpaperData
import com.bralerix.model.WallpaperItem
import com.bralerix.model.WallpaperNoNetWorkItem
import com.wallpaper.live.hd.theme.keyboard.R
import ads.AnalyticsHelper
import event.MessageEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import helper.StatusBarHelper
import event.EventParams
import photo.LoadingViewHolder
import java.io.File

class DiyListActivity : BaseBindActivity<ActivityDiyListBinding>() {
    /**
     * The same list instance is given to HomeAdapter and read by the span lookup, so any add or
     * remove must be followed by the matching notify call or the adapter's positions drift.
     */
    private val items = ArrayList<Item>()
    /**
     * Paging cursor sent to the repository and replaced by the offset each response returns; once
     * it becomes -1, loadItems requests nothing more.
     */
    private var offset = 0
    /**
     * Stops overlapping page requests from scroll, retry and events; it is cleared only after a
     * response has been applied.
     */
    private var loadingInProgress = false
    private lateinit var adapter: HomeAdapter
    private var photoUri: Uri? = null
    /**
     * Set just before the gallery or camera is launched and cleared once the picked image is
     * loaded or fails; onSaveInstanceState writes it under the "photoUri" key.
     */
    private var awaitingResult = false

    /**
     * All launchers are field initializers because the result API requires registration before the
     * activity reaches STARTED.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onGalleryResult(result)
    }
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onCameraResult(result)
    }
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onStaticWallpaperResult(result)
    }
    private val storagePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        onGalleryPermissionResult(isGranted)
    }

    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        onCameraPermissionResult(isGranted)
    }

    /**
     * Handle onCreate activity event.
     *
     * @param savedInstanceState The saved instance state bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera target URI so onCameraResult can still find the photo after the
        // activity is recreated while the camera app is open.
        savedInstanceState?.getParcelable<Uri>("cameraPhotoUri")?.let { photoUri = it }

        // A restored instance that was not waiting for a picker or camera result is closed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && savedInstanceState != null &&
            !savedInstanceState.getBoolean("photoUri")
        ) {
            finish()
        }

        setupAdapter()
        setupSpanSizeLookup()
        setupClickListeners()
        loadItems()
    }

    override fun inflateBinding(): ActivityDiyListBinding {
        return ActivityDiyListBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String {
        return "DiyListActivity"
    }

    fun setupAdapter() {
        adapter = object : HomeAdapter(null, items, lifecycle) {
            override fun onWallpaperClick(wallpaper: Wallpaper) {
                showWallpaper(wallpaper)
            }

            override fun onCameraClick() {
                requestCameraPermission()
            }

            override fun onAlbumClick() {
                requestGalleryPermission()
            }

            override fun onRetry() {
                loadItems()
            }
        }
        binding.moreList.adapter = adapter
        binding.moreList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Triggers loading when the last visible position plus one screen of children plus
                // 6 reaches the item count; with 40 items, 12 children and last visible 22, 22 +
                // 12 + 6 = 40 starts the next page. The size check skips this while only the fixed
                // tiles are present.
                val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
                val childCount = layoutManager.childCount
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                if (items.size > 4 && lastVisibleItemPosition + childCount + 6 >= totalItemCount) {
                    loadItems()
                }
            }
        })
    }

    private fun setupSpanSizeLookup() {
        val layoutManager = binding.moreList.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A WallpaperItem takes 2 spans and the album and camera tiles 3 each, while
                    // the placeholder and loading footer fill a whole row; with a span count of 6
                    // that gives three wallpapers per row and both tiles sharing one row.
                    val item = items[position]
                    return when {
                        item is WallpaperItem -> 2
                        item is PhotoAlbum || item is PhotoCamera -> 3
                        else -> spanCount
                    }
                }
            }
        }
    }

    fun setupClickListeners() {
        binding.ivClose.setOnClickListener { finish() }
    }

    private fun loadItems() {
        if (loadingInProgress) return
        if (offset == -1) return
        loadingInProgress = true

        // The first call seeds the album tile, the camera tile and the no-network placeholder,
        // which stays until a page with wallpapers arrives.
        if (items.isEmpty()) {
            items.add(PhotoAlbum)
            items.add(PhotoCamera)
            items.add(WallpaperNoNetWorkItem)
        } else if (items.size > 3) {
            items.add(LoadingItem)
            adapter.notifyItemInserted(items.size - 1)
        }

        lifecycleScope.launch {
            // The offset advances only on a non-null response, so a failed request is repeated
            // with the same offset next time.
            val data = WallpaperRepository.fetchWallpaperById(offset)
            data?.let { offset = it.offset }
            onWallpapersLoaded(data)
        }
    }

    private fun onWallpapersLoaded(data: WallpaperData?) {
        // The footer is removed before anything else so new wallpapers are appended after the last
        // real item.
        val loadingItemIndex = items.indexOf(LoadingItem)
        if (loadingItemIndex != -1) {
            items.removeAt(loadingItemIndex)
            adapter.notifyItemRemoved(loadingItemIndex)
        }

        // Flattens every section into one list; a null response or null sections give null, which
        // is treated like an empty page.
        val wallpapers = data?.sections?.let {
            val wallpapersList = arrayListOf<Wallpaper>()
            it.forEach { section -> wallpapersList.addAll(section.items) }
            wallpapersList
        }

        if (wallpapers.isNullOrEmpty()) {
            // Only while no wallpapers are listed does an empty page switch the placeholder to its
            // empty layout; later empty pages change nothing visible. The call is posted so its
            // view holder exists after the pending layout.
            if (items.size <= 4) {
                val noNetWorkItemIndex = items.indexOf(WallpaperNoNetWorkItem)
                if (noNetWorkItemIndex != -1) {
                    binding.moreList.post { showLoadedItem(noNetWorkItemIndex) }
                }
            }
        } else {
            handleNonEmptyLoad()
        }

        wallpapers?.let { addWallpapers(it) }
        // Reset last, on the main thread where lifecycleScope runs, so no second request starts
        // while this response is being applied.
        loadingInProgress = false
    }

    private fun handleNonEmptyLoad() {
        val noNetWorkItemIndex = items.indexOf(WallpaperNoNetWorkItem)
        if (noNetWorkItemIndex != -1) {
            (binding.moreList.findViewHolderForAdapterPosition(noNetWorkItemIndex) as? BindingViewHolder)?.binding?.progress?.cancelAnimation()
            items.removeAt(noNetWorkItemIndex)
            adapter.notifyItemRemoved(noNetWorkItemIndex)
        }
    }

    private fun addWallpapers(wallpapers: ArrayList<Wallpaper>) {
        val oldSize = items.size
        wallpapers.forEach { items.add(WallpaperItem(it)) }
        // One range insert covers the whole page; for example, with 2 tiles left and 20 wallpapers
        // it inserts 20 items at position 2.
        adapter.notifyItemRangeInserted(oldSize, items.size - oldSize)
    }

    /**
     * Also hides the mask and progress that showWallpaper put up, so the screen is usable again
     * after a failed download.
     */
    fun showNetworkError() {
        Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
        binding.bgMask.visibility = View.INVISIBLE
        binding.progressAnimation.cancelAnimation()
        binding.progressAnimation.visibility = View.INVISIBLE
    }

    private fun showLoadedItem(position: Int) {
        (binding.moreList.findViewHolderForAdapterPosition(position) as? LoadingViewHolder)?.let {
            it.binding.progress.cancelAnimation()
            it.binding.progress.visibility = View.GONE
            it.binding.emptyLayout.visibility = View.VISIBLE
        }
    }

    private fun showWallpaper(wallpaper: Wallpaper) {
        lifecycleScope.launch {
            // A wallpaper without an image URL is ignored before any mask is shown.
            val url = wallpaper.content?.imageUrl ?: return@launch
            binding.bgMask.visibility = View.VISIBLE
            // Clears any earlier listener on the mask; onBackPressed also ignores back presses
            // while the mask is visible.
            binding.bgMask.setOnClickListener(null)
            binding.progressAnimation.visibility = View.VISIBLE
            binding.progressAnimation.playAnimation()

            val file = CustomImageLoader.downloadImageFile(AppContext.getInstance().context, url)
            if (file != null) {
                // Without a title the editor is not opened, though the mask is still hidden below.
                wallpaper.title?.let { title ->
                    val params = EventParams.builder()
                    params.put("name", title)
                    AnalyticsHelper.getInstance().logEventInternal("wallpaper_diy_wallpaper_click", params.build(), 2)
                    resultLauncher.launch(
                        StaticCustomWallpaperActivity.createIntent(this@DiyListActivity, file, title, "wallpaper")
                    )
                }
                binding.bgMask.visibility = View.INVISIBLE
                binding.progressAnimation.cancelAnimation()
                binding.progressAnimation.visibility = View.INVISIBLE
            } else {
                showNetworkError()
            }
        }
    }

    private fun clickGallery() {
        try {
            AnalyticsHelper.getInstance().logEvent("wallpaper_diy_gallery_click", 2)
            // Set before launching so state saved while the picker is open records that a result
            // is pending.
            awaitingResult = true
            val intent = Intent(Intent.ACTION_PICK, null).setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"
            )
            galleryLauncher.launch(intent)
        } catch (ignored: Exception) {
        }
    }

    private fun onGalleryResult(result: ActivityResult) {
        // A cancelled pick returns here without changing awaitingResult.
        if (result.resultCode != Activity.RESULT_OK) return

        val uri = result.data?.data ?: return
        lifecycleScope.launch {
            binding.bgMask.visibility = View.VISIBLE
            binding.bgMask.setOnClickListener(null)
            binding.progressAnimation.visibility = View.VISIBLE
            binding.progressAnimation.playAnimation()

            // If the image cannot be loaded into a file, hideLoadMask clears the overlay and the
            // pending flag and nothing is opened.
            val file = CustomImageLoader.loadImageFile(AppContext.getInstance().context, uri.toString()) ?: run {
                hideLoadMask()
                return@launch
            }
            binding.bgMask.visibility = View.GONE
            binding.progressAnimation.cancelAnimation()
            binding.progressAnimation.visibility = View.GONE
            awaitingResult = false
            resultLauncher.launch(
                StaticCustomWallpaperActivity.createIntent(this@DiyListActivity, file, null, "gallery")
            )
        }
    }

    private fun requestGalleryPermission() {
        // From API 33 gallery reads need READ_MEDIA_IMAGES in place of READ_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            Manifest.permission.READ_MEDIA_IMAGES else
            Manifest.permission.READ_EXTERNAL_STORAGE
        requestPermission(permission, storagePermissionLauncher) { clickGallery() }
    }

    private fun onGalleryPermissionResult(isGranted: Boolean) {
        if (isGranted) clickGallery()
    }

    private fun requestCameraPermission() {
        requestPermission(Manifest.permission.CAMERA, cameraPermissionLauncher) { startCameraActivity() }
    }

    private fun onCameraPermissionResult(isGranted: Boolean) {
        if (isGranted) startCameraActivity()
    }

    private fun requestPermission(permission: String, launcher: ActivityResultLauncher<String>, onGranted: () -> Unit) {
        // Runs the action at once when the permission is already held; otherwise the launcher's
        // callback runs it only if the user grants it.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
        } else {
            launcher.launch(permission)
        }
    }

    private fun startCameraActivity() {
        // Any failure here, such as FileProvider rejecting the authority or file, is swallowed and
        // no camera is opened.
        runCatching {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val file = createCameraImageFile()
            AnalyticsHelper.getInstance().logEvent("wallpaper_diy_camera_click", 2)
            // The authority must match a FileProvider declared for this package whose paths
            // include the image-shares cache folder.
            val uri = FileProvider.getUriForFile(
                this@DiyListActivity,"${applicationContext.packageName}.provider.files",
                file
            )
            // Kept in a field because the camera result carries no image data; onCameraResult
            // reads the photo back from this URI.
            photoUri = uri
            awaitingResult = true
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            cameraLauncher.launch(intent)
        }
    }

    private fun createCameraImageFile(): File {
        // Only a path is built; the camera app creates the file by writing to the URI passed as
        // EXTRA_OUTPUT, and the millisecond timestamp keeps names distinct.
        val fileName = "${System.currentTimeMillis()}.jpg"
        val directory = File(cacheDir, "image-shares")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        return File(directory, fileName)
    }

    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return

        // A missing URI, for instance if startCameraActivity failed before storing it, ends the
        // flow without showing the mask.
        val uri = photoUri?.toString() ?: return
        lifecycleScope.launch {
            binding.bgMask.visibility = View.VISIBLE
            binding.bgMask.setOnClickListener(null)
            binding.progressAnimation.visibility = View.VISIBLE
            binding.progressAnimation.playAnimation()

            val file = CustomImageLoader.loadImageFile(AppContext.getInstance().context, uri) ?: run {
                hideLoadMask()
                return@launch
            }
            binding.bgMask.visibility = View.GONE
            binding.progressAnimation.cancelAnimation()
            binding.progressAnimation.visibility = View.GONE
            awaitingResult = false
            resultLauncher.launch(
                StaticCustomWallpaperActivity.createIntent(this@DiyListActivity, file, null, "camera")
            )
        }
    }

    private fun hideLoadMask() {
        binding.bgMask.visibility = View.GONE
        binding.progressAnimation.cancelAnimation()
        binding.progressAnimation.visibility = View.GONE
        // Also clears the pending-result flag, so a failed load is not treated as still waiting if
        // state is saved.
        awaitingResult = false
    }

    private fun onStaticWallpaperResult(result: ActivityResult) {
        // An OK result from the editor closes this list too; any other result keeps it open.
        if (result.resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to onStart and onStop, so events are delivered only while the
        // activity is visible.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Handle onSaveInstanceState event.
     *
     * @param outState The saved instance state bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onCreate.
        outState.putBoolean("photoUri", awaitingResult)
        outState.putParcelable("cameraPhotoUri", photoUri)
    }

    /**
     * Handle onMessageEvent event.
     *
     * @param event The message event to process.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Type 45 only re-runs loadItems, whose own guards drop the call while a request is
        // running or paging has ended.
        if (isFinishing) return
        if (event.type == 45) {
            loadItems()
        }
    }

    /**
     * Handle onBackPressed event.
     */
    override fun onBackPressed() {
        // Keeps the user on this screen while a wallpaper or picked image is still being prepared
        // behind the mask.
        if (binding.bgMask.visibility == View.VISIBLE) return
        super.onBackPressed()
    }

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }
}
