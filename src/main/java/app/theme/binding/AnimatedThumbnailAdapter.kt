package app.theme.binding

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.model.Wallpaper
import com.wallpaper.live.hd.theme.keyboard.R
import d3.a_2
import app.binding.StaticWallpaperMoreItemBinding
import h2.m_2
import h2.p_2
import app.device.ContextUtils
import p2.j
import sf.c_2
import app.prefs.DimenUtils
import com.bralerix.application.AppContext

/**
 * Same as WallpaperAdapter, except it loads thumbUrl into StaticWallpaperMoreItemBinding.image.
 */
class AnimatedThumbnailAdapter : a_2() {
    override fun a(helper: BaseViewHolder, item: Any) {
        (helper as BaseDataBindingHolder<*>).bindAnimatedThumbnail(item as Wallpaper)
    }

    fun BaseDataBindingHolder<*>.bindAnimatedThumbnail(data: Wallpaper) {
        // On low-end devices the cross-fade is replaced by no transition, and the same flag is
        // passed to n0.
        val isLowEndDevice = ContextUtils.isLowEndDevice(this@AnimatedThumbnailAdapter.f())
        val requestTransition: TransitionOptions<*, Drawable> = if (isLowEndDevice) {
            GenericTransitionOptions.withNoTransition()
        } else {
            DrawableTransitionOptions.withCrossFade()
        }

        (f() as StaticWallpaperMoreItemBinding?)?.let { binding ->
            data.thumbUrl?.let { wallpaperThumb ->
                Glide.with(this@AnimatedThumbnailAdapter.f())
                    .load(wallpaperThumb)
                    .c0(R.drawable.img_placeholder_corners_14dp)
                    .l(R.drawable.img_placeholder_corners_14dp)
                    .Z(m_2::class.java, p_2(j()))
                    .n0(isLowEndDevice)
                    .t0(
                        j(),
                        c_2(
                            AppContext.getInstance().getContext(),
                            DimenUtils.dpToPx(AppContext.getInstance().getContext(), 14f),
                            0
                        )
                    )
                    .transition(requestTransition)
                    .into(binding.image)
            }
        }
    }

    /**
     * viewType is ignored, so every cell uses the same layout.
     */
    override fun k(parent: ViewGroup, viewType: Int): BaseDataBindingHolder<*> {
        val binding = StaticWallpaperMoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseDataBindingHolder<StaticWallpaperMoreItemBinding>(binding.root)
    }
}
