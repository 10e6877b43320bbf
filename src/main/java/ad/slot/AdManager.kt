/*
 * Process-wide entry point of the ad layer. initialize() stores the application context and
 * config, applies the debug flag and tracker to each adapter, starts slot fetching into the shared
 * slotCache, and builds one loader per ad format over that same cache and config. initAdapters()
 * needs initialize() to have run first, because it reads the stored context and config. The
 * current Activity is held only weakly.
 */
package ad.slot

import ad.slot.InitListener
import ad.banner.BannerAdManager
import ad.fetch.SlotFetchListener
import ad.fetch.SlotFetcher
import ad.interstitial.AdRenderer
import ad.log.Logger
import ad.nativead.NativeAdManager
import ad.open.OpenAdManager
import ad.reward.RewardAdManager
import ads3.AdLoader
import android.app.Activity
import android.content.Context
import com.synovik.mediation.model.Slot
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference

object AdManager {

    @JvmStatic
    val slotCache = SlotCache()

    val activity: Activity?
        get() = activityRef?.get()

    private var config: AdConfig? = null
        private set
    private var activityRef: WeakReference<Activity>? = null

    private var appContext: Context? = null
        private set

    var coroutineScope: CoroutineScope? = null
        private set
    var bannerLoader: BannerAdManager? = null
        private set
    var nativeLoader: NativeAdManager? = null
        private set
    var interstitialLoader: AdRenderer? = null
        private set
    var splashLoader: AdLoader? = null
        private set
    var rewardLoader: RewardAdManager? = null
        private set
    var openLoader: OpenAdManager? = null
        private set

    /**
     * Drops the Activity reference and asks each adapter and loader to clear its cache. The
     * config, the loader objects and the slotCache contents are kept.
     */
    fun clearCache() {
        activityRef?.clear()
        activityRef = null
        config?.adapters?.forEach { it.clearCache() }
        bannerLoader?.clearAll()
        nativeLoader?.clearAll()
        interstitialLoader?.clearAll()
        splashLoader?.clearAll()
        openLoader?.clearAll()
        rewardLoader?.clearAll()
        Logger.log("clear cache")
    }

    private fun fetchAll() {
        val config = config ?: return
        // 拉取在线与默认槽位配置
        fetchSlots(config.primaryFetcher, true)
        // The order of these two calls does not set priority: SlotCache.getSlot prefers online
        // slots whenever they are present, whichever fetch finishes first.
        fetchSlots(config.secondaryFetcher, false)
    }

    private fun fetchSlots(fetcher: SlotFetcher?, isOnline: Boolean) {
        // A missing fetcher is only logged, and that slot source simply stays empty.
        if (fetcher == null) {
            Logger.log("fetcher is null")
        }
        fetcher?.fetch(object : SlotFetchListener {
            override fun onSlotsReady(slots: List<Slot>) {
                if (isOnline) {
                    slotCache.initOnlineSlots(slots)
                } else {
                    slotCache.initDefaultSlots(slots)
                }
                Logger.log("$slots")
            }
        })
    }

    fun initAdapters(listener: InitListener?): Unit {
        val context = appContext
        // Returns without calling the listener when initialize() has not stored a context yet.
        if (context == null) {
            Logger.log("init failed ,Application is null")
            return
        }
        config?.adapters?.forEach { adapter ->
            adapter.setTracker(config?.tracker)
            adapter.initialize(context, adapter.initConfig(), object : InitListener {
                override fun onInitResult(success: Boolean, msg: String?) {
                    Logger.log("init ${adapter.javaClass.name} success  = $success msg = $msg")
                }
            })
        }
        // Reported as success right after each adapter's initialization is started; per-adapter
        // results are only logged, not awaited.
        listener?.onInitResult(true, "success")
    }

    fun initialize(context: Context, adOption: AdConfig) {
        val adapters = adOption.adapters
        if (null == adapters || adapters.isEmpty()) {
            Logger.log("init failed ,Context or ADOption is null")
        }
        // If applicationContext is null, the method returns before storing anything, and the
        // manager stays uninitialized.
        this.appContext = context.applicationContext ?: return
        this.config = adOption
        Logger.setDebug(adOption.isDebug)
        adOption.adapters?.forEach { adapter ->
            adapter.setTracker(adOption.tracker)
        }
        this.coroutineScope = adOption.scope
        fetchAll()
        bannerLoader = BannerAdManager(slotCache, adOption)
        nativeLoader = NativeAdManager(slotCache, adOption)
        interstitialLoader = AdRenderer(slotCache, adOption)
        splashLoader = AdLoader(slotCache, adOption)
        rewardLoader = RewardAdManager(slotCache, adOption)
        openLoader = OpenAdManager(slotCache, adOption)
    }

    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }
}
