/*
 * Loads a 3D wallpaper scene in an embedded Unity player, shows progress reported back through
 * UnityConsoleListener, and at 100% opens the system live wallpaper screen for
 * UnityWallpaperService. The wallpaper URL comes from the "wallpaper" intent extra, and a blank
 * value closes the activity. The scene is requested by sending SwitchToScene with a UnityEntity
 * built from the URL and network settings. While the system screen is open the URL is stored as
 * the preview asset, and the returned result either makes it current and opens WallpapersActivity
 * or clears it and shows a failure toast.
 */
package com.bralerix.shader

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.binding.ThreedLoadingBinding
import app.wallpaper.asset.WallpaperAssetChecker
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.application.AppContext
import com.bralerix.shader.service.UnityConsoleListener
import com.bralerix.shader.service.UnityConsoleServiceHolder
import com.bralerix.ui.BaseActivity
import com.bralerix.widget.setVisibility
import com.unity3d.player.UnityEntity
import com.unity3d.player.UnityPlayer
import com.unity3d.player.UnityWallpaperService
import com.wallpaper.live.hd.theme.keyboard.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.NetworkManager

class ThreeDGravityWallpaperLoadingActivity : BaseActivity(), UnityConsoleListener {
    private lateinit var threedLoadingBinding: ThreedLoadingBinding

    private var unityPlayer: UnityPlayer? = null
    private lateinit var wallpaperAssetUrl: String
    /**
     * Highest progress seen so far; reports that are not larger are ignored, so the bar never
     * moves backwards and the 100% launch happens once.
     */
    private var progress = 0
    private val maxProgress = 100

    // 壁纸设置结果回调
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onResultReceived(result)
    }

    /**
     * Only RESULT_OK counts as success; any other code, such as a cancel, goes to onSetFailed.
     */
    private fun onResultReceived(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            onSetSucceeded()
        } else {
            onSetFailed()
        }
    }

    override fun setupStatusBar() {
        super.setupStatusBar()
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
    }

    override fun getPageName(): String = "ThreeDGravityLoading"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android 26以下固定竖屏
        if (Build.VERSION.SDK_INT < 26) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // 设置监听服务
        UnityConsoleServiceHolder.getInstance().setUnityConsoleListener(this)

        // UI inflate
        threedLoadingBinding = ThreedLoadingBinding.inflate(layoutInflater)
        setContentView(threedLoadingBinding.root)

        // 获取参数
        wallpaperAssetUrl = intent.getStringExtra("wallpaper") ?: ""
        // finish() only schedules closing, so onCreate returns right after it.
        if (wallpaperAssetUrl.isBlank()) {
            finish()
            return
        }

        // 初始化Unity所需组件
        unityPlayer = UnityPlayer(applicationContext)

        // 启动SwitchToScene异步方法
        lifecycleScope.launch(Dispatchers.Default) {
            // Runs on Dispatchers.Default, off the main thread; the entity's string form is sent
            // to the SwitchToScene method of the ProfileLoad object.
            val params = UnityEntity(
                wallpaperAssetUrl,
                NetworkManager.getUserAgent(),
                NetworkManager.getBaseUrl()
            )
            UnityPlayer.UnitySendMessage(
                "ProfileLoad",
                "SwitchToScene",
                params.toString()
            )
        }
        // 向Unity请求焦点
        unityPlayer?.requestFocus()
    }

    override fun onDestroy() {
        // Shuts down the player, then clears the listener that was registered in onCreate.
        unityPlayer?.quit()
        UnityConsoleServiceHolder.getInstance().clearUnityConsoleListener()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Focus is dropped before pausing, mirroring onResume, which restores focus before
        // resuming.
        unityPlayer?.windowFocusChanged(false)
        unityPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        unityPlayer?.windowFocusChanged(true)
        unityPlayer?.resume()
    }

    override fun onStart() {
        super.onStart()
        // With no player present, a new one is built with the activity context instead of the
        // application context, and the scene request is sent again as in onCreate.
        if (unityPlayer == null) {
            unityPlayer = UnityPlayer(this)
            // 恢复时启动SwitchToScene异步方法
            lifecycleScope.launch(Dispatchers.Default) {
                val params = UnityEntity(
                    wallpaperAssetUrl,
                    NetworkManager.getUserAgent(),
                    NetworkManager.getBaseUrl()
                )
                UnityPlayer.UnitySendMessage(
                    "ProfileLoad",
                    "SwitchToScene",
                    params.toString()
                )
            }
        }
        unityPlayer?.apply {
            // The player's view is attached on every start and removed in onStop, so the container
            // holds it only while the activity is visible.
            threedLoadingBinding.unityContainer.addView(this@apply.view)
        }
        unityPlayer?.resume()
    }

    override fun onStop() {
        super.onStop()
        unityPlayer?.pause()
        threedLoadingBinding.unityContainer.removeView(unityPlayer?.view)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        unityPlayer?.windowFocusChanged(hasFocus)
    }

    override fun onLoadingProgress(progress: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            // 加载进度未到达最大值时，隐藏loading动画，显示加载进度
            if (progress < maxProgress && threedLoadingBinding.llLoadingContainer.visibility != View.VISIBLE) {
                threedLoadingBinding.llLoadingContainer.setVisibility(true)
                threedLoadingBinding.lavProgress.setVisibility(false)
            }
            // 更新进度
            if (this@ThreeDGravityWallpaperLoadingActivity.progress >= progress) {
                return@launch
            }
            if (threedLoadingBinding.llLoadingContainer.visibility == View.VISIBLE) {
                threedLoadingBinding.pbDownloadingPercent.progress = progress
            }
            this@ThreeDGravityWallpaperLoadingActivity.progress = progress
            // 如果是100%则拉起动态壁纸设置
            if (progress == maxProgress) {
                var intent: Intent
                val threeDGravityComponent = ComponentName(
                    applicationContext, UnityWallpaperService::class.java
                )
                // If launching the direct live wallpaper screen throws, the chooser action is
                // tried with the same component extra; if that also throws, onSetFailed runs.
                try {
                    // 动态壁纸拉起
                    intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    intent.putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, threeDGravityComponent
                    )
                    
                    // 记录预览中的壁纸URL
                    WallpaperAssetChecker.setPreviewThreeDAsset(
                        AppContext.getInstance().context, 
                        wallpaperAssetUrl
                    )
                    
                    // 使用ActivityResultLauncher启动
                    resultLauncher.launch(intent)
                } catch (e: Exception) {
                    try {
                        intent =
                            Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                        intent.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, threeDGravityComponent
                        )
                        
                        // 记录预览中的壁纸URL
                        WallpaperAssetChecker.setPreviewThreeDAsset(
                            AppContext.getInstance().context, 
                            wallpaperAssetUrl
                        )
                        
                        // 使用ActivityResultLauncher启动
                        resultLauncher.launch(intent)
                    } catch (ex: Exception) {
                        onSetFailed()
                    }
                }

            }
        }
    }

    /**
     * Reached from a non-OK result or when neither wallpaper intent can be launched; clears the
     * preview asset, shows a toast and closes.
     */
    fun onSetFailed() {
        // 清除预览状态
        WallpaperAssetChecker.setPreviewThreeDAsset(this, null)
        Toast.makeText(this, getString(R.string.wallpaper_set_failed), Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Moves the URL from preview to current, opens WallpapersActivity and returns RESULT_OK to the
     * caller before finishing.
     */
    fun onSetSucceeded() {
        // 清除预览状态并设置为当前应用的3D壁纸
        WallpaperAssetChecker.setPreviewThreeDAsset(this, null)
        WallpaperAssetChecker.setCurrentThreeDAsset(this, wallpaperAssetUrl)
        
        startActivity(WallpapersActivity.createIntent(this))
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDownloadFailed() {
        // Switches to the main thread for the toast and finish, in the same way onLoadingProgress
        // does for its UI updates.
        lifecycleScope.launch(Dispatchers.Main) {
            Toast.makeText(
                this@ThreeDGravityWallpaperLoadingActivity,
                this@ThreeDGravityWallpaperLoadingActivity.getString(R.string.download_failed),
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    companion object {
        /**
         * A null wallpaper stores a null extra, which onCreate reads as blank, so the activity
         * closes at once.
         */
        fun createIntent(context: Context, wallpaper: String?): Intent {
            val intent = Intent(context, ThreeDGravityWallpaperLoadingActivity::class.java)
            intent.putExtra("wallpaper", wallpaper)
            return intent
        }
    }
}
