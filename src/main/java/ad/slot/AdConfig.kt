/*
 * Holds the ad layer's settings. A Builder collects them through chained setters, and build()
 * copies each one into a read-only AdConfig that AdManager and the per-format loaders then share.
 * Only the coroutine scope gets a fallback; every other value may stay null.
 */
package ad.slot

import ad.adapter.AdAdapter
import ad.listener.AnalyticsListener
import ad.fetch.SlotFetcher
import kotlinx.coroutines.CoroutineScope

/**
 * 广告配置类，封装广告SDK的全局配置项，支持链式构建。
 * private 主构造私有化（配合 Builder 使用，防止外部直接 new）
 */
class AdConfig private constructor(builder: Builder) {

    val isDebug: Boolean = builder.isDebug()

    val adapters: List<AdAdapter>? = builder.getAdapters()

    val primaryFetcher: SlotFetcher? = builder.getPrimaryFetcher()

    val secondaryFetcher: SlotFetcher? = builder.getSecondaryFetcher()

    val tracker: AnalyticsListener? = builder.getTracker()

    private val adBlocker = builder.getAdBlocker()

    /**
     * Without a scope set on the builder, each built config gets its own new main-thread scope
     * from createDefaultScope().
     */
    val scope: CoroutineScope = builder.getScope() ?: createDefaultScope()

    class Builder {

        private var debug: Boolean = false

        private var adapters: List<AdAdapter>? = null

        private var primaryFetcher: SlotFetcher? = null

        private var secondaryFetcher: SlotFetcher? = null

        private var scope: CoroutineScope? = null

        private var adBlocker: (() -> Boolean)? = null

        private var tracker: AnalyticsListener? = null

        // Values are read once here, so setters called on this builder afterwards do not change a
        // config already built.
        fun build(): AdConfig = AdConfig(this)

        fun setAdapters(adapters: List<AdAdapter>?) = apply { this.adapters = adapters }

        fun setAdBlocker(adBlocker: () -> Boolean) = apply { this.adBlocker = adBlocker }

        fun setTracker(tracker: AnalyticsListener?) = apply { this.tracker = tracker }

        fun setDebug(isDebug: Boolean) = apply { this.debug = isDebug }

        fun setScope(scope: CoroutineScope) = apply { this.scope = scope }

        fun setPrimaryFetcher(primaryFetcher: SlotFetcher?) = apply { this.primaryFetcher = primaryFetcher }

        fun setSecondaryFetcher(secondaryFetcher: SlotFetcher?) = apply { this.secondaryFetcher = secondaryFetcher }

        fun getTracker() = tracker

        fun getAdapters() = adapters

        fun getAdBlocker() = adBlocker

        fun isDebug() = debug

        fun getScope() = scope

        fun getPrimaryFetcher() = primaryFetcher

        fun getSecondaryFetcher() = secondaryFetcher
    }

    /**
     * 判断广告是否被拦截。如果未配置拦截函数，默认返回false（不拦截）。
     */
    fun isAdBlocked(): Boolean {
        // The blocker runs on every call, so its answer can change over time. With no blocker set,
        // the null-safe call gives null and the result is false.
        return adBlocker?.invoke() == true
    }
}
