package app.theme.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.bralerix.application.AppContext
import com.bralerix.model.Wallpaper
import com.wallpaper.live.hd.theme.keyboard.R
import app.adapter.BaseAdapter
import app.binding.FeedWallpaperItemBinding
import app.prefs.DimenUtils
import app.device.ContextUtils

class WallpaperThumbAdapter : BaseAdapter<Wallpaper, BaseDataBindingHolder<FeedWallpaperItemBinding>>() {

    override fun convert(holder: BaseDataBindingHolder<FeedWallpaperItemBinding>, data: Wallpaper) {
        val isDarkMode = ContextUtils.isNightMode(context)
        // Skips loading when holder.f() gives null or the wallpaper has no thumbUrl.
        val binding = holder.f() ?: return
        val thumbUrl = data.thumbUrl ?: return
        // Both branches pass the same drawable and the same t0 arguments. They differ only in the
        // n0 flag and the b1 argument.
        when (isDarkMode) {
            true -> Glide.u(context)
                .p(thumbUrl)
                .c0(R.drawable.img_placeholder_corners_14dp)
                .l(R.drawable.img_placeholder_corners_14dp)
                .n0(true)
                .t0(p2.j(), sf.c_2(AppContext.getInstance().context, DimenUtils.toPx(AppContext.getInstance().context, 14.0f), 0))
                .b1(com.bumptech.glide.b_2.h())
                .K0(binding.image)

            else -> Glide.u(context)
                .p(thumbUrl)
                .c0(R.drawable.img_placeholder_corners_14dp)
                .l(R.drawable.img_placeholder_corners_14dp)
                .n0(false)
                .t0(p2.j(), sf.c_2(AppContext.getInstance().context, DimenUtils.toPx(AppContext.getInstance().context, 14.0f), 0))
                .b1(com.bumptech.glide.load.resource.drawable.j.l())
                .K0(binding.image)
        }
    }

    /**
     * Inflates detached from viewGroup and wraps only the root view in the holder.
     */
    override fun onCreateDefViewHolder(viewGroup: ViewGroup, i: Int): BaseDataBindingHolder<FeedWallpaperItemBinding> {
        return BaseDataBindingHolder<FeedWallpaperItemBinding>(FeedWallpaperItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false).root)
    }

}
