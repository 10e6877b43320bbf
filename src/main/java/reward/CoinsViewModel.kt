package reward

import adapter.BaseProviderAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gems.GemWalletImpl
import click.DebouncedClickListener
import com.bralerix.billing.Billing
import com.bralerix.coins.model.GemsCenterItem
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wallpaper.live.hd.theme.keyboard.R
import config.CoinProducts
import kotlinx.coroutines.launch

/** The gem packs on sale: their rows, the product to buy on a tap, and crediting the wallet. */
class CoinsViewModel : ViewModel() {

    private val skuData = MutableLiveData<String>()
    val skuLiveData: LiveData<String> = skuData

    /** Pack 0 holds 500 gems, pack 1 1200 (what billing credits for them). */
    fun getPurchaseGems(index: Int): GemsCenterItem.PurchaseGems {
        val gems = if (index == 0) 500 else 1200
        return GemsCenterItem.PurchaseGems(CoinProducts.productIds()[index], gems)
    }

    fun addCoins(coins: Int) {
        GemWalletImpl.getInstance().refund(coins)
    }

    /** Shows the pack; its price once the store tells it. A tap asks to buy the pack. */
    fun bindCoinsItem(holder: BaseViewHolder, data: GemsCenterItem.PurchaseGems, adapter: BaseProviderAdapter) {
        holder.setText(R.id.tvGems, data.gems.toString())
        holder.setText(R.id.tvPrice, data.price ?: "")
        if (data.price == null) {
            viewModelScope.launch {
                Billing.billingRepository.getSkuPrice(data.sku).collect { price ->
                    data.price = price
                    adapter.refreshItem(holder.bindingAdapterPosition)
                }
            }
        }
        holder.itemView.setOnClickListener(DebouncedClickListener {
            skuData.value = data.sku
        })
    }
}
