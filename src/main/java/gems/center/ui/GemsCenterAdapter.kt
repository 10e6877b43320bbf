/*
 * Shows the gem center list, where each GemsCenterItem subtype gets its own delegate that inflates
 * a row layout and hands all binding to one view model. The init block maps each item class to its
 * delegate through addItemProvider, so the item's runtime class picks which delegate converts it.
 * The DailyGift and PurchaseGems delegates also pass this outer adapter to their view model.
 * setupHolder and bindHolder are empty, so every row is bound inside a delegate.
 */
package gems.center.ui

import adapter.BaseProviderAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.coins.model.GemsCenterItem
import com.wallpaper.live.hd.theme.keyboard.R
import provider.BaseAdapter
import reward.CoinsViewModel
import reward.DailyGiftViewModel
import reward.VipViewModel
import reward.WatchVideoViewModel

/**
 * The view models are plain constructor parameters rather than properties: they are read only by
 * the init block and then held by the delegates. dailyGiftViewModel may be null, and then no
 * DailyGift delegate is registered.
 */
class GemsCenterAdapter(
    watchVideoViewModel: WatchVideoViewModel,
    purchaseViewModel: CoinsViewModel,
    vipViewModel: VipViewModel,
    dailyGiftViewModel: DailyGiftViewModel?
) : BaseProviderAdapter() {

    inner class WatchVideoDelegate(private val viewModel: WatchVideoViewModel) : BaseAdapter() {

        override fun convert(baseViewHolder: BaseViewHolder, item: Any) {
            // The cast throws ClassCastException for any other type, so this delegate must only be
            // registered for GemsCenterItem.WatchVideo, as init does.
            bind(baseViewHolder, item as GemsCenterItem.WatchVideo)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed only so the layout params are resolved.
            return BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_gems, parent, false)
            )
        }

        fun bind(baseViewHolder: BaseViewHolder, data: GemsCenterItem.WatchVideo) {
            viewModel.bindItem(baseViewHolder, data)
        }
    }

    inner class DailyGiftDelegate(private val viewModel: DailyGiftViewModel) : BaseAdapter() {

        override fun convert(baseViewHolder: BaseViewHolder, item: Any) {
            bind(baseViewHolder, item as GemsCenterItem.DailyGift)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_daily_gift, parent, false)
            )
        }

        fun bind(baseViewHolder: BaseViewHolder, data: GemsCenterItem.DailyGift) {
            // this@GemsCenterAdapter is the enclosing adapter, not this delegate, which is why the
            // delegates are inner classes.
            viewModel.bindDailyGiftItem(baseViewHolder, data, this@GemsCenterAdapter)
        }
    }

    inner class GetVipDelegate(private val viewModel: VipViewModel) : BaseAdapter() {

        override fun convert(baseViewHolder: BaseViewHolder, item: Any) {
            bind(baseViewHolder, item as GemsCenterItem.GetVip)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // VIP rows use item_gems_task, while watch-video rows use item_gems, so the two view
            // models bind different layouts.
            return BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_gems_task, parent, false)
            )
        }

        fun bind(baseViewHolder: BaseViewHolder, data: GemsCenterItem.GetVip) {
            viewModel.bindVipItem(baseViewHolder, data)
        }
    }

    inner class PurchaseGemsDelegate(private val viewModel: CoinsViewModel) : BaseAdapter() {

        override fun convert(baseViewHolder: BaseViewHolder, item: Any) {
            bind(baseViewHolder, item as GemsCenterItem.PurchaseGems)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_gems_purchase, parent, false)
            )
        }

        fun bind(baseViewHolder: BaseViewHolder, data: GemsCenterItem.PurchaseGems) {
            // Like the daily gift delegate, this passes the enclosing adapter along with the row
            // to the coins view model.
            viewModel.bindCoinsItem(baseViewHolder, data, this@GemsCenterAdapter)
        }
    }

    init {
        addItemProvider(GemsCenterItem.PurchaseGems::class.java, PurchaseGemsDelegate(purchaseViewModel))
        addItemProvider(GemsCenterItem.GetVip::class.java, GetVipDelegate(vipViewModel))
        addItemProvider(GemsCenterItem.WatchVideo::class.java, WatchVideoDelegate(watchVideoViewModel))
        // With a null daily gift view model, only the purchase, VIP and watch-video delegates
        // exist.
        dailyGiftViewModel?.let {
            addItemProvider(GemsCenterItem.DailyGift::class.java, DailyGiftDelegate(it))
        }
    }

    /**
     * Left empty, as bindHolder is below: all per-row work happens in the delegates' convert
     * methods.
     */
    override fun setupHolder(viewHolder: BaseViewHolder) {
    }

    override fun bindHolder(viewHolder: BaseViewHolder, position: Int) {
    }
}
