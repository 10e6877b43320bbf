/*
 * Sets up the ad slot library once per process and reports when it can be used. initAdSdk builds
 * the adapter list and an AdConfig with two slot fetchers, then marks configuration as done.
 * initMediationSdk starts adapter initialization and records the result from its callback.
 * initIfNeeded and launchInit both run these two steps in that order and skip any step that
 * already succeeded. checkInitComplete sets the exposed readiness flow to true once both flags are
 * set.
 */
package ads

import ads.applovin.AppLovinAdapter
import ad.facebook.FacebookAdapter
import ad.facebook.config.FacebookSettings
import ad.fetch.SlotFetchListener
import ad.fetch.SlotFetcher
import ad.adapter.AdAdapter
import ad.slot.InitListener
import ad.sdk.AppLovinSettings
import ad.slot.AdConfig
import ad.slot.AdManager as AdSlotManager
import ad.tracking.Tracker
import config.AdConfig as AdBlockChecker
import adconfig.AdConfigManager
import adconfig.callback.AdConfigCallback
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import app.prefs.FileChecker
import app.prefs.FileUtils
import app.prefs.Logger
import app.prefs.Preferences
import app.scope.AppScope
import appconfig.AppFlags
import com.bluelinelabs.logansquare.LoganSquare
import com.google.ads.mediation.facebook.FacebookMediationAdapter
import com.google.gson.Gson
import com.bralerix.ad.config.model.AdConfigResponse
import com.bralerix.application.AppContext
import com.synovik.mediation.model.Slot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import common.DeviceUtils
import adconfig.md5
import java.io.InputStream
import java.util.HashMap
import java.util.Locale

/**
 * Top-level manager
 * - Creates & initializes [AdSlotManager]
 * - Manages lifecycle of MediationSdk / AdSdk init
 * - Coordinates readiness via [initState]
 */
object AdManager {
    private val TAG = Logger.tag("AdsM")
    /**
     * Set only after AdSlotManager.initialize returns; while it is false, initIfNeeded and
     * launchInit run initAdSdk again.
     */
    private var configReady = false
    /**
     * Holds the last success value from the adapter init callback, so a failed init leaves it
     * false and a later init call retries.
     */
    private var mediationReady = false

    /**
     * Starts false because both flags start false; checkInitComplete only ever assigns true to it.
     */
    private val initState = MutableStateFlow(configReady && mediationReady)
    fun getInitState(): StateFlow<Boolean> = initState.asStateFlow()

    private fun checkInitComplete() {
        if (!AppFlags.isRelease)
            Log.i(TAG, "checkAdSdkInitialComplete: initConfig = $configReady , initMediation = $mediationReady ")

        // Readiness is latched: a later false from the mediation callback does not reset
        // initState.
        if (configReady && mediationReady) {
            initState.value = true
        }
    }

    private fun initMediationSdk() {
        // runCatching swallows any exception thrown while starting adapter init; mediationReady
        // then stays false and the next init call tries again.
        runCatching {
            AdSlotManager.initAdapters(object : InitListener {
                override fun onInitResult(success: Boolean, reason: String?) {
                    mediationReady = success
                    checkInitComplete()
                }
            })
        }
    }

    private fun initAdSdk() {
        val adapters = ArrayList<AdAdapter>()

        val fbSettings = FacebookSettings.Builder()
        // Test mode is turned on only when the named package is installed and a device id is
        // available; the test id is the uppercased md5() of that id.
        if (FileChecker.isInstalled(AppContext.getInstance().context, "com.willme.topactivity")) {
            val did = DeviceUtils.getDeviceId()
            if (!TextUtils.isEmpty(did)) {
                val testDeviceId = md5(did).uppercase(Locale.getDefault())
                fbSettings.setTestMode(true)
                fbSettings.setTestDeviceIds(testDeviceId)
            }
        }

        // An empty Bundle is registered as the extras for FacebookMediationAdapter.
        val extras = HashMap<Class<*>, Bundle>()
        extras[FacebookMediationAdapter::class.java] = Bundle()
        fbSettings.setExtras(extras)

        adapters.add(FacebookAdapter(fbSettings.build()))
        adapters.add(AppLovinAdapter(AppLovinSettings.Builder().build()))

        val config = AdConfig.Builder()
            .setAdapters(adapters)
            .setDebug(!AppFlags.isRelease)
            .setAdBlocker { AdBlockChecker.shouldBlockAds() }
            .setScope(AppScope)
            .setSecondaryFetcher(object : SlotFetcher {
                // Runs on the IO dispatcher. The cached server response is tried first, and the
                // bundled default_adm asset is read only when that cache is empty, fails to parse
                // or has no slots.
                override fun fetch(emitter: SlotFetchListener) {
                    AppScope.launch(Dispatchers.IO) {
                        val cached = Preferences.getString(AdConfigManager.getPrefName(), "")
                        // Gson failures are caught here, so a corrupt cached string falls through
                        // to the asset.
                        runCatching {
                            if (!TextUtils.isEmpty(cached)) {
                                val response =
                                    Gson().fromJson(cached, AdConfigResponse::class.java)
                                response?.let { resp ->
                                    resp.data?.takeIf { !it.adSlotList.isNullOrEmpty() }
                                        ?.apply {
                                            emitter.onSlotsReady(resp.data.adSlotList!!)
                                            // return@launch is a non-local return through the
                                            // inline runCatching, let, takeIf and apply lambdas,
                                            // so it ends the coroutine and skips the asset
                                            // fallback.
                                            return@launch
                                        }
                                }
                            }
                        }

                        var inputStream: InputStream? = null
                        try {
                            inputStream =
                                AppContext.getInstance().context.assets.open("default_adm")
                            // Any exception, including a null list reaching !!, is logged and no
                            // slots are emitted from this path.
                            val list = LoganSquare.parseList(inputStream, Slot::class.java)
                            emitter.onSlotsReady(list!!)
                        } catch (e: Exception) {
                            Logger.error(TAG, "json parse error", e)
                        } finally {
                            // The stream is closed on every path through the try, whether parsing
                            // succeeded or failed.
                            FileUtils.close(inputStream)
                        }
                    }
                }
            })
            .setPrimaryFetcher(object : SlotFetcher {
                // Delegates to AdConfigManager; onFailure is empty, so on error this emitter is
                // never called.
                override fun fetch(emitter: SlotFetchListener) {
                    AdConfigManager.instance.fetchAdConfig(object : AdConfigCallback {
                        override fun onSuccess(slots: List<Slot>) {
                            emitter.onSlotsReady(slots)
                        }

                        override fun onFailure(error: String) {
                        }
                    })
                }
            })
            .setTracker(Tracker())
            .build()

        AdSlotManager.initialize(AppContext.getInstance().context, config)
        // Set only after initialize returns, so an exception thrown there leaves configReady
        // false.
        configReady = true
    }

    /**
     * Sequentially initialize Fetcher & Adapters once.
     */
    fun initIfNeeded(): AdSlotManager {
        // Runs on the caller's thread, and configuration always comes before mediation. Mediation
        // readiness arrives later through its callback, so getInitState is the signal to wait on.
        if (!configReady) {
            initAdSdk()
        }
        if (!mediationReady) {
            initMediationSdk()
        }

        return AdSlotManager
    }

    fun ensureInit() {
        // Makes sure init has been attempted, then clears the slot manager's cache.
        initIfNeeded().clearCache()
    }

    fun launchInit() {
        // Skips the coroutine once both steps have succeeded; otherwise the same two steps run on
        // Dispatchers.Main in AppScope.
        if (configReady && mediationReady) return

        AppScope.launch(Dispatchers.Main) {
            if (!configReady) {
                initAdSdk()
            }
            if (!mediationReady) {
                initMediationSdk()
            }
        }
    }

    fun applyRewardEvent(ctx: Context?) {
        if (ctx != null) {
            // A null context is ignored, and if rewardLoader is null the safe call loads nothing;
            // the ad is requested under the name "apply_reward".
            initIfNeeded().rewardLoader?.loadRewardAd(ctx, "apply_reward")
        }
    }
}
