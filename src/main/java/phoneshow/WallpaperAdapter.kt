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

class WallpaperAdapter : d3.a_2<Wallpaper, BaseDataBindingHolder<ItemPhoneCallBinding>>() {

    override fun k(
        parent: ViewGroup,
        viewType: Int
    ): BaseDataBindingHolder<ItemPhoneCallBinding> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemPhoneCallBinding.inflate(
            layoutInflater, parent, false
        )
        return BaseDataBindingHolder(binding.root)
    }

    override fun a(holder: BaseDataBindingHolder<ItemPhoneCallBinding>, item: Wallpaper) {
        bindWallpaper(holder, item)
    }

    fun bindWallpaper(holder: BaseDataBindingHolder<ItemPhoneCallBinding>, data: Wallpaper) {
        val binding = holder.dataBinding
        binding?.apply {
            // With a null thumbUrl no load starts, and preview keeps whatever it showed before.
            data.thumbUrl?.let { url ->
                Glide.with(f())
                    .load(url)
                    .c0(R.drawable.img_placeholder_corners_14dp)
                    .l(R.drawable.img_placeholder_corners_14dp)
                    .n0(ContextUtils.isLowEndDevice(f()))
                    .into(preview)
            }
        }
        // A null content or background counts as "". The match is case-sensitive, so "a.mp4" shows
        // imageView while "a.MP4" hides it.
        val needShow = (data.content?.background ?: "").endsWith(".mp4")
        binding?.ivBgMask?.setVisibility(if (needShow) View.VISIBLE else View.GONE)
    }
}
