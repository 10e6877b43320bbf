/*
 * Builds a row that holds a wallpaper banner carousel with a slider indicator and 8 dp spacing
 * between pages. The item list is cast to wallpapers for the adapter and is also passed to create.
 * Call setupBanner after construction to attach the indicator, lifecycle and adapter and to fill
 * the pages.
 */
package app.theme.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThemeLayoutBinding
import app.home.adapter.WallpaperBannerAdapter2
import com.bralerix.model.Wallpaper
import unnamed.DensityUtils
import com.wallpaper.live.hd.theme.keyboard.R
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.indicator.IndicatorView

class BannerViewHolder(private val binding: ThemeLayoutBinding, private val items: List<*>, private val lifecycle: Lifecycle) : RecyclerView.ViewHolder(binding.getRoot()) {

    private val adapter : WallpaperBannerAdapter2 = WallpaperBannerAdapter2(this.items as List<Wallpaper>)
    private val indicatorView: IndicatorView = binding.indicatorView
    private val bannerView : BannerViewPager = binding.bannerView

    init {
        // Both the item decoration and the page margin use 8 dp converted to pixels, so the pages
        // keep the same spacing.
        bannerView.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(8.0f)))
        bannerView.setPageMargin(DensityUtils.dp2px(8.0f))
    }

    fun setupBanner() {
        // The slider colors are passed unselected first, then selected. create(items) must stay
        // last in the chain because it builds the banner from everything configured before it.
        bannerView.setIndicatorView(indicatorView).setIndicatorSliderRadius(DensityUtils.dp2px(3.0f)).setLifecycleRegistry(lifecycle).setAdapter(adapter)
            .setIndicatorSliderColor(binding.bannerView.context.resources.getColor(R.color.indicator_unselected_color), binding.bannerView.context.resources.getColor(R.color.indicator_selected_color)).create(items)
    }

    companion object {

        fun create(parent: ViewGroup, items: List<*>, lifecycle: Lifecycle): BannerViewHolder {
            return BannerViewHolder(ThemeLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false), items, lifecycle)
        }
    }
}
