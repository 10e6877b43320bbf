/*
 * Binds the VIP entry of the gems center list: it sets the item's label and, on a debounced click,
 * posts true to resultLiveData for an observer to act on.
 */
package reward

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.coins.model.GemsCenterItem
import com.wallpaper.live.hd.theme.keyboard.R
import click.DebouncedClickListener

class VipViewModel: ViewModel() {

    private val resultData = MutableLiveData<Boolean>()
    val resultLiveData: LiveData<Boolean>
        get() = resultData

    fun bindVipItem(holder: BaseViewHolder, data: GemsCenterItem.GetVip) {
        holder.setText(R.id.tvContent, R.string.get_vip)
        holder.itemView.setOnClickListener(DebouncedClickListener {
            resultData.value = true
        })
    }
}
