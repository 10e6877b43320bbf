/*
 * Decides, once per activity instance, whether to show interstitial ads on back press and on
 * entering detail. It does this by comparing a random draw from 0 to 99 with a percentage from
 * remote config. Subclasses override the switches and config keys, and loading and showing go
 * through the shared ad view model.
 */
package com.bralerix.ui

import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import app.viewmodel.InterstitialAdViewModel
import com.bralerix.ui.viewmodel.BaseShowDialogAct
import app.prefs.RemoteConfig
import kotlin.random.Random

/**
 * @Description 基础插屏广告页面
 */
abstract class BaseInterAdAct<Bind : ViewBinding> : BaseShowDialogAct<Bind>() {
    
    private val adViewModel: InterstitialAdViewModel by viewModels()
    
    // 随机值，与远程配置的百分比比较
    private val backAdThreshold by lazy { Random.nextInt(100) }
    private val detailAdThreshold by lazy { Random.nextInt(100) }
    
    open fun shouldShowBackAd(): Boolean = true
    
    // 子类可重写的配置方法
    open fun isWallpaperBackEnabled(): Boolean = true
    open fun isDetailAdEnabled(): Boolean = true
    open fun getWallpaperBackAdKey(): String = "wallpaper_back_ad"
    open fun getDetailEnterAdKey(): String = "detail_enter_ad"
    
    // 计算是否可以显示广告
    private val canShowDetailAd by lazy {
        if (!isDetailAdEnabled()) return@lazy false
        val selfCheck = detailAdThreshold
        val configValue = RemoteConfig.getInstance().getString(getDetailEnterAdKey())
        // For a config of "30", draws 0 to 29 pass, about 30% of instances; a missing or
        // non-numeric value gives -1, which no draw is below, so the ad stays off.
        selfCheck < (configValue.toIntOrNull() ?: -1)
    }
    
    /**
     * Open so subclasses can replace the percentage rule; by default it uses the same comparison
     * as the detail check, but with its own draw and key.
     */
    protected open val canShowWallpaperBackAd: Boolean by lazy {
        if (!isWallpaperBackEnabled()) return@lazy false
        val selfCheck = backAdThreshold
        val configValue = RemoteConfig.getInstance().getString(getWallpaperBackAdKey())
        selfCheck < (configValue.toIntOrNull() ?: -1)
    }
    
    private val successBackBlocked by lazy {
        // Blocked unless the config value is exactly "1", which includes the case where the key is
        // absent.
        RemoteConfig.getInstance().getString("wallpaper_success_back") != "1"
    }

    protected fun isSuccessBackBlocked(): Boolean = successBackBlocked

    private fun tryShowInterAd() {
        try {
            adViewModel.loadAd(this)
        } catch (e: Exception) {
            // 静默处理异常
        }
    }
    
    protected fun showDetailAdNow() {
        adViewModel.showAd(this)
    }
    
    protected fun showWallpaperBackAd() {
        if (canShowWallpaperBackAd) {
            try {
                adViewModel.showAd(this)
            } catch (e: Exception) {
                // 忽略异常
            }
        }
    }
    
    protected fun showDetailAdIfReady() {
        try {
            if (canShowDetailAd && adViewModel.isReady()) {
                adViewModel.showAd(this)
            } else if (isWallpaperBackEnabled()) {
                tryShowInterAd()
            }
        } catch (e: Exception) {
            // 忽略广告异常
        }
    }
    
    override fun onBackPressed() {
        // The ad check runs only after the superclass back handling has run.
        super.onBackPressed()
        if (shouldShowBackAd()) {
            showWallpaperBackAd()
        }
    }
    
    companion object
}
