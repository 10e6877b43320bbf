/*
 * Holds the state of a shader detail screen: whether the item must be unlocked before it can be
 * applied, whether the ad slot is shown, and the downloaded shader text. The screen calls
 * initPageState first to set applyStatus, then unlock to move it to APPLY. downloadShader fills
 * shader from a file cached in the app's external files directory. onStop and onStart work as a
 * pair so that returning to the screen re-emits showAd.
 */
package com.bralerix.shader.model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.AdPreferences
import app.wallpaper.asset.ApplyStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.NetworkManager
import config.AdConfig
import okhttp3.Request
import java.io.File

class ShaderViewModel : ViewModel() {
    /**
     * Stays false until the first onStop, so the first onStart after creation does not re-emit the
     * ad state.
     */
    private var isEnableRefreshAd = false

    // Apply Status LiveData
    private val _applyStatus = MutableLiveData<ApplyStatus>()
    val applyStatus: LiveData<ApplyStatus> = _applyStatus

    // Shader LiveData
    private val _shader = MutableLiveData<String?>()
    val shader: LiveData<String?> = _shader

    // Show Ad LiveData
    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> = _showAd

    init {
        // Ad-free users never see the ad slot, so it starts false for them and onStart then never
        // re-emits it.
        _showAd.value = !AdConfig.isAdFree()
    }

    fun downloadShader(context: Context, url: String) {
        // Only fetches while no text is held, so repeat calls do nothing after a success; a failed
        // load leaves null, so a later call tries again.
        if (shader.value.isNullOrEmpty()) {
            viewModelScope.launch {
                val deferred = async { getShader(context, url) }
                // viewModelScope runs on the main thread, so the LiveData value is set directly
                // after getShader finishes its IO work.
                _shader.value = deferred.await()
            }
        }
    }

    fun initPageState(pkgName: String?, unlockId: String?, isNeedUnlock: Boolean) {
        // A page that needs no unlock, or one already unlocked, goes straight to APPLY.
        _applyStatus.value = if (isNeedUnlock && !checkUnlockedStatus(pkgName, unlockId)) ApplyStatus.UNLOCK else ApplyStatus.APPLY
    }

    fun onStart() {
        // Setting a LiveData value notifies observers even when it is unchanged, so this
        // re-triggers ad observers on each return while ads are on.
        if (isEnableRefreshAd && showAd.value == true) {
            _showAd.value = true
        }
    }

    fun onStop() {
        // Sets the flag to true and never clears it.
        isEnableRefreshAd = if (!isEnableRefreshAd) true else isEnableRefreshAd
    }

    fun unlock(pkgName: String?, unlockId: String?) {
        // With a missing package name or unlock id, the status stays as it was.
        if (!pkgName.isNullOrEmpty() && !unlockId.isNullOrEmpty()) {
            AdPreferences.getFlagWithDefault(pkgName, unlockId, true)
            _applyStatus.value = ApplyStatus.APPLY
        }
    }

    private fun checkUnlockedStatus(pkgName: String?, unlockId: String?): Boolean {
        return when {
            // Ad-free users count as unlocked for every item; otherwise the stored flag for the
            // package and id pair decides, and missing ids count as locked.
            AdConfig.isAdFree() -> true
            !pkgName.isNullOrEmpty() && !unlockId.isNullOrEmpty() -> AdPreferences.getFlag(pkgName, unlockId)
            else -> false
        }
    }

    // Downloads the shader once into the external files dir and returns its text, or null on failure.
    internal suspend fun getShader(context: Context, url: String): String? = withContext(Dispatchers.IO) {
        try {
            // The file name is the last six characters of the url, so a url ending "/a.frag" is
            // cached as "a.frag", and different urls with the same ending share one file. A url
            // shorter than six characters throws, and the catch turns that into null.
            val path = "${context.getExternalFilesDir("")?.absolutePath}${File.separator}${url.substring( url.length -6, url.length)}"
            val file = File(path)
            // An existing file is read without any network call, so a cached copy is never
            // refreshed.
            if (!file.exists()) {
                val request = Request.Builder().url(url).build()
                NetworkManager.downloadFile(request, file.absolutePath)
            }
            File(file.absolutePath).readText()
        } catch (e: Exception) {
            // Any download or read failure becomes null, which downloadShader stores as the shader
            // value.
            null
        }
    }
}
