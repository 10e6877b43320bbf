/*
 * Binds Wallpaper items into rows holding a preview image and a mask that is visible only when the
 * content background is an .mp4 file. Rows are created from a data binding. convert casts the
 * generic holder back to that binding holder before bindWallpaper fills it in. The adapter also
 * implements LoadMoreModule, so the base adapter can offer load-more paging.
 */
package phoneshow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.bralerix.model.Wallpaper
import com.wallpaper.live.hd.theme.keyboard.R
import app.binding.ItemPhoneCallBinding
import app.device.ContextUtils

class WallpaperAdapter : com.chad.library.adapter.base.BaseQuickAdapter<Wallpaper, com.chad.library.adapter.base.viewholder.BaseViewHolder>(0), com.chad.library.adapter.base.module.LoadMoreModule {

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): com.chad.library.adapter.base.viewholder.BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemPhoneCallBinding.inflate(
            layoutInflater, parent, false
        )
        // Returning a BaseDataBindingHolder here is what makes the cast in convert hold.
        return BaseDataBindingHolder<ItemPhoneCallBinding>(binding.root)
    }

    override fun convert(holder: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: Wallpaper) {
        @Suppress("UNCHECKED_CAST") bindWallpaper(holder as BaseDataBindingHolder<ItemPhoneCallBinding>, item)
    }

    fun bindWallpaper(holder: BaseDataBindingHolder<ItemPhoneCallBinding>, data: Wallpaper) {
        val binding = holder.dataBinding
        binding?.apply {
            // With a null thumbUrl no load starts; any pending load is cleared and preview shows the placeholder.
            data.thumbUrl?.let { url ->
                Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.img_placeholder_corners_14dp)
                    .error(R.drawable.img_placeholder_corners_14dp)
                    .skipMemoryCache(ContextUtils.isLowEndDevice(context))
                    .into(preview)
            } ?: run {
                Glide.with(context).clear(preview)
                preview.setImageResource(R.drawable.img_placeholder_corners_14dp)
            }
        }
        // A null content or background counts as an empty string. The match is case-sensitive, so
        // "clip.mp4" shows the mask and "clip.MP4" does not.
        val needShow = (data.content?.background ?: "").endsWith(".mp4")
        binding?.ivBgMask?.setVisibility(if (needShow) View.VISIBLE else View.GONE)
    }
}
