package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.settings.StickerManagementFragment
import com.wallpaper.live.hd.theme.keyboard.R

/**
 * "My downloads": the sticker groups in the keyboard, to reorder (long-press drag) and, in edit
 * mode, remove.
 */
class MyDownloadsActivity : BaseActivity() {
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
            managementFragment()?.onEditModeChanged(editMode)
            updateEditButton()
        }
        if (savedInstanceState == null) {
            val fragment = StickerManagementFragment()
            fragment.arguments = Bundle().apply { putString("page_name", "my_downloads_" + intent.getStringExtra(EXTRA_TAB)) }
            supportFragmentManager.beginTransaction().add(R.id.frame_layout, fragment, TAG_STICKERS).commit()
        }
        updateEditButton()
    }

    private fun managementFragment() = supportFragmentManager.findFragmentByTag(TAG_STICKERS) as? StickerManagementFragment

    private fun updateEditButton() {
        editButton.setText(if (editMode) R.string.my_downloads_done else R.string.my_downloads_edit)
    }

    companion object {
        private const val TAG_STICKERS = "my_downloads_stickers"
        const val EXTRA_TAB = "tab"

        /** [tab] names the section the user came from ("sticker", "emoticon", "diy"). */
        @JvmStatic
        fun createIntent(context: Context, tab: String): Intent =
            Intent(context, MyDownloadsActivity::class.java).putExtra(EXTRA_TAB, tab)
    }
}
