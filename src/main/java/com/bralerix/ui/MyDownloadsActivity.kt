/*
 * Manages what the user has put into the keyboard: by default a sticker-management fragment, or,
 * for the emoticon tab, a plain list of text-face packs built here. One edit-mode flag, toggled by
 * the header button, sets the button's label, is sent to the sticker fragment when it is present,
 * and is read by the emoticon list's click handler. In edit mode a tap on an emoticon row removes
 * that pack from EmoticonStore and from the list.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import app.settings.StickerManagementFragment
import com.wallpaper.live.hd.theme.keyboard.R
import store.EmoticonStore

/**
 * "My downloads": the sticker groups in the keyboard, to reorder (long-press drag) and, in edit
 * mode, remove; on the "emoticon" tab, the text-face packs in the keyboard, removed by a tap in
 * edit mode.
 */
class MyDownloadsActivity : BaseActivity() {
    /**
     * Starts true, so the screen opens in edit mode with the done label; the sticker fragment
     * hears of the mode only through onEditModeChanged when the user toggles it.
     */
    private var editMode = true
    private lateinit var editButton: TextView

    override fun getPageName(): String = "my_downloads"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_downloads)
        editButton = findViewById(R.id.tv_edit)
        findViewById<View>(R.id.iv_close).setOnClickListener { finish() }
        editButton.setOnClickListener {
            editMode = !editMode
            // Null on the emoticon tab, where only the flag and label change and the list's click
            // handler reads the flag.
            managementFragment()?.onEditModeChanged(editMode)
            updateEditButton()
        }
        // The emoticon list is not a fragment, so it is rebuilt on every onCreate; the sticker
        // fragment is added only on a fresh start because the fragment manager restores it after
        // recreation.
        if (intent.getStringExtra(EXTRA_TAB) == TAB_EMOTICON) {
            showEmoticons()
        } else if (savedInstanceState == null) {
            val fragment = StickerManagementFragment()
            // The tab is appended as text: tab "sticker" gives "my_downloads_sticker", and a
            // missing extra gives "my_downloads_null".
            fragment.arguments = Bundle().apply { putString("page_name", "my_downloads_" + intent.getStringExtra(EXTRA_TAB)) }
            supportFragmentManager.beginTransaction().add(R.id.frame_layout, fragment, TAG_STICKERS).commit()
        }
        updateEditButton()
    }

    private fun showEmoticons() {
        val packs = EmoticonStore.getAll()
        val rows = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            packs.map { "${it.title}  ${it.arr.orEmpty().joinToString("  ")}" }.toMutableList())
        val list = ListView(this)
        list.adapter = rows
        list.setOnItemClickListener { _, _, position, _ ->
            if (editMode) {
                // The pack and its row are removed at the same position, which keeps packs and
                // rows aligned for the next tap.
                EmoticonStore.remove(packs.removeAt(position))
                rows.remove(rows.getItem(position))
            }
        }
        findViewById<FrameLayout>(R.id.frame_layout).addView(list)
    }

    /**
     * Null unless the sticker fragment was added under TAG_STICKERS.
     */
    private fun managementFragment() = supportFragmentManager.findFragmentByTag(TAG_STICKERS) as? StickerManagementFragment

    private fun updateEditButton() {
        editButton.setText(if (editMode) R.string.my_downloads_done else R.string.my_downloads_edit)
    }

    companion object {
        private const val TAG_STICKERS = "my_downloads_stickers"
        const val EXTRA_TAB = "tab"
        private const val TAB_EMOTICON = "emoticon"

        /** [tab] names the section the user came from ("sticker", "emoticon", "diy"). */
        @JvmStatic
        fun createIntent(context: Context, tab: String): Intent =
            Intent(context, MyDownloadsActivity::class.java).putExtra(EXTRA_TAB, tab)
    }
}
