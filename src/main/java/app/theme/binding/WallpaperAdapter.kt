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
import app.binding.LiveWallpaperMoreItemBinding
import h2.m_2
import h2.p_2
import app.device.ContextUtils
import p2.j
import sf.c_2
import app.prefs.DimenUtils
import com.bralerix.application.AppContext

/**
 * Binds Wallpaper items into LiveWallpaperMoreItemBinding cells, loading data.url rather than
 * thumbUrl.
 */
class WallpaperAdapter : a_2() {
    /**
     * Neither cast is checked: an item that is not a Wallpaper, or a holder that is not a
     * BaseDataBindingHolder, throws ClassCastException.
     */
    override fun a(helper: BaseViewHolder, item: Any) {
        (helper as BaseDataBindingHolder<*>).bindWallpaper(item as Wallpaper)
    }

    fun BaseDataBindingHolder<*>.bindWallpaper(data: Wallpaper) {
        // One low-end check sets two things: it drops the cross-fade and it is passed to n0.
        val isLowEndDevice = ContextUtils.isLowEndDevice(this@WallpaperAdapter.f())
        val requestTransition: TransitionOptions<*, Drawable> = if (isLowEndDevice) {
            GenericTransitionOptions.withNoTransition()
        } else {
            DrawableTransitionOptions.withCrossFade()
        }

        (f() as LiveWallpaperMoreItemBinding?)?.let { binding ->
            data.url?.let { wallpaperThumb ->
                Glide.with(this@WallpaperAdapter.f())
                    .load(wallpaperThumb)
                    .c0(R.drawable.img_placeholder_corners_14dp)
                    .l(R.drawable.img_placeholder_corners_14dp)
                    .n()
                    .Z(m_2::class.java, p_2(j()))
                    .n0(isLowEndDevice)
                    .transition(requestTransition)
                    .p0(
                        c_2(
                            AppContext.getInstance().getContext(),
                            DimenUtils.dpToPx(AppContext.getInstance().getContext(), 14f),
                            0
                        )
                    )
                    .into(binding.previewImage)
            }
        }
    }

    /**
     * viewType is ignored, so every cell uses the same layout.
     */
    override fun k(parent: ViewGroup, viewType: Int): BaseDataBindingHolder<*> {
        val binding = LiveWallpaperMoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseDataBindingHolder<LiveWallpaperMoreItemBinding>(binding.root)
    }
}
