package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.settings.PopularStickerFragment
import app.settings.StickerListFragment
import app.settings.StickerManagementFragment
import app.settings.StickerStoreBaseFragment
import app.settings.TrendingStickerFragment
import com.bralerix.model.Sticker2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.wallpaper.live.hd.theme.keyboard.R

/**
 * The sticker store on its own screen, one tab a page: popular (with the button that makes a
 * sticker), trending, all groups, and the user's own groups. Started with openFirstGroup, it shows
 * the full list and opens its first group once the first page arrives.
 */
open class Sticker2StoreActivity : BaseActivity() {

    /** Read and cleared by StickerListFragment when the first page arrives. */
    @JvmField
    var shouldOpenFirstGroup = false

    private class Page(@StringRes val title: Int, val create: () -> Fragment)

    private val pages = listOf(
        Page(R.string.sticker2_store_popular) { PopularStickerFragment().withPageName("sticker2_store_popular") },
        Page(R.string.sticker2_store_trending) { TrendingStickerFragment() },
        Page(R.string.sticker2_store_all) { StickerListFragment.newInstance(true) },
        Page(R.string.my_downloads_title) { StickerManagementFragment().withPageName("sticker2_store_management") },
    )

    override fun getPageName(): String = "sticker2_store"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sticker2_store)
        shouldOpenFirstGroup = savedInstanceState == null && intent.getBooleanExtra(EXTRA_OPEN_FIRST_GROUP, false)
        findViewById<android.view.View>(R.id.iv_close).setOnClickListener { finish() }
        val pager = findViewById<ViewPager2>(R.id.view_pager)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size

            override fun createFragment(position: Int) = pages[position].create()
        }
        TabLayoutMediator(findViewById<TabLayout>(R.id.tab_layout), pager) { tab, position ->
            tab.setText(pages[position].title)
        }.attach()
        if (shouldOpenFirstGroup) pager.setCurrentItem(PAGE_ALL, false)
    }

    /** A group was removed from the keyboard on the user's page: the store pages show it as not added. */
    fun onStickerGroupRemoved(group: Sticker2.StickerGroup) {
        supportFragmentManager.fragments.filterIsInstance<StickerStoreBaseFragment>().forEach {
            it.onStickerGroupRemoved(group)
        }
    }

    private fun Fragment.withPageName(name: String) = apply { arguments = Bundle().apply { putString("page_name", name) } }

    companion object {
        private const val PAGE_ALL = 2
        const val EXTRA_OPEN_FIRST_GROUP = "open_first_group"

        @JvmStatic
        @JvmOverloads
        fun newIntent(context: Context, openFirstGroup: Boolean = false): Intent =
            Intent(context, Sticker2StoreActivity::class.java).putExtra(EXTRA_OPEN_FIRST_GROUP, openFirstGroup)
    }
}
