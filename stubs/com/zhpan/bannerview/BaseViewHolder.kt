// Stands in for BannerViewPager's BaseViewHolder (com.github.zhpanvip:BannerViewPager, not served).
package com.zhpan.bannerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)
