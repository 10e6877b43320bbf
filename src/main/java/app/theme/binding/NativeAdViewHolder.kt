/*
 * Holds an AdFrameBinding and passes its card view to NativeAdViewModel2 to render a native ad;
 * create inflates the frame without attaching it to the parent.
 */
package app.theme.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.model.NativeAdItem
import ads.nativead.NativeAd
import app.binding.AdFrameBinding
import app.viewmodel.NativeAdViewModel2

class NativeAdViewHolder(private val binding: AdFrameBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): NativeAdViewHolder {
            val binding = AdFrameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return NativeAdViewHolder(binding)
        }
    }

    fun bindNativeAd(nativeAdViewModel: NativeAdViewModel2, nativeAdItem: NativeAdItem) {
        // Returns without showing anything when the item carries no ad; any exception from showAd
        // is caught so that binding continues for the rest of the list.
        val ad = nativeAdItem.adItem as NativeAd? ?: return
        try {
            nativeAdViewModel.showAd(ad, binding.cardView)
        } catch (e: Exception) {
            // Handle exception silently
        }
    }
}
