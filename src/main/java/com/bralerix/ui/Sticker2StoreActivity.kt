package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.settings.StickerListFragment
import app.settings.StickerStoreBaseFragment
import com.bralerix.model.Sticker2
import com.wallpaper.live.hd.theme.keyboard.R

/**
 * The sticker store on its own screen: the paged group list. Started with openFirstGroup, it
 * opens the first group of the first page once that page arrives.
 */
open class Sticker2StoreActivity : BaseActivity() {

    /** Read and cleared by StickerListFragment when the first page arrives. */
    @JvmField
    var shouldOpenFirstGroup = false

    override fun getPageName(): String = "sticker2_store"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sticker2_store)
        shouldOpenFirstGroup = savedInstanceState == null && intent.getBooleanExtra(EXTRA_OPEN_FIRST_GROUP, false)
        findViewById<android.view.View>(R.id.iv_close).setOnClickListener { finish() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.frame_layout, StickerListFragment.newInstance(true), TAG_LIST)
                .commit()
        }
    }

    /** A group was removed from the keyboard elsewhere: the list shows it as not added. */
    fun onStickerGroupRemoved(group: Sticker2.StickerGroup) {
        (supportFragmentManager.findFragmentByTag(TAG_LIST) as? StickerStoreBaseFragment)?.onStickerGroupRemoved(group)
    }

    companion object {
        private const val TAG_LIST = "sticker2_store_list"
        const val EXTRA_OPEN_FIRST_GROUP = "open_first_group"

        @JvmStatic
        @JvmOverloads
        fun newIntent(context: Context, openFirstGroup: Boolean = false): Intent =
            Intent(context, Sticker2StoreActivity::class.java).putExtra(EXTRA_OPEN_FIRST_GROUP, openFirstGroup)
    }
}
