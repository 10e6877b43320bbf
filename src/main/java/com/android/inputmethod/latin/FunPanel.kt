package com.android.inputmethod.latin

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.LinearLayout
import app.emoji.tab.EmojiTabView
import ads.StickerDownloader
import com.bralerix.inputmethod.keyboard.KeyboardActionListener
import com.bralerix.inputmethod.keyboard.StickerContentView
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunCategoryModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunModel.FunType
import com.bralerix.model.Sticker2
import com.wallpaper.live.hd.theme.keyboard.R
import `fun`.EmojiBaseTabView
import `fun`.EmoticonManageView
import `fun`.FunTagView
import `fun`.StickerTabView
import keyboard.BaseKeyboardView
import store.EmoticonStore

/**
 * The keyboard's fun panel: a row of tabs in the fun bar (back to the keys, emoji, text faces, one
 * tab per sticker group in the keyboard, and the manage button of the page shown) and the chosen
 * page, shown over the keys. What a page types goes to [listener].
 */
class FunPanel(
    private val context: Context,
    private val tabs: LinearLayout,
    private val content: FrameLayout,
    private val keys: View,
    private val listener: KeyboardActionListener
) {
    /** The page shown, null while the keys show. */
    private var shown: FunType? = null
    private var shownGroup: String? = null

    fun showKeys() {
        shown = null
        content.removeAllViews()
        content.visibility = View.GONE
        keys.visibility = View.VISIBLE
        refresh()
    }

    fun showEmoji() = showPage(FunType.FUN_TYPE_EMOJI, null, EmojiTabView(context))

    /** The faces of the text-face packs added to the keyboard; a tap types one. */
    fun showTextFaces() {
        val grid = GridView(context)
        grid.numColumns = 2
        grid.adapter = ArrayAdapter(context, R.layout.item_fun_cell, EmoticonStore.getAll().flatMap { it.arr.orEmpty() })
        grid.setOnItemClickListener { parent, _, position, _ -> listener.onTextInput(parent.getItemAtPosition(position) as String) }
        showPage(FunType.FUN_TYPE_EMOTICON, null, grid)
    }

    fun showStickers(group: Sticker2.StickerGroup) {
        val page = StickerContentView(context)
        page.setKeyboardActionListener(listener)
        page.setSticker2Group(group)
        page.showResults()
        showPage(FunType.FUN_TYPE_STICKER, group.key, page)
    }

    private fun showPage(type: FunType, group: String?, page: View) {
        shown = type
        shownGroup = group
        content.removeAllViews()
        content.addView(page, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        content.visibility = View.VISIBLE
        keys.visibility = View.INVISIBLE
        refresh()
    }

    /** Builds the tab row again, the shown page's tab underlined. */
    fun refresh() {
        tabs.removeAllViews()
        addTab(FunTagView().apply { setShowDivider(shown == null) },
            FunCategoryModel("keys", context.getString(R.string.ime_keys_tab), null, 0L)) { showKeys() }
        addTab(EmojiBaseTabView().apply { setShowDivider(shown == FunType.FUN_TYPE_EMOJI) },
            FunCategoryModel("emoji", R.drawable.h_emoji_people_light_normal, null, 0L)) { showEmoji() }
        addTab(FunTagView().apply { setShowDivider(shown == FunType.FUN_TYPE_EMOTICON) },
            FunCategoryModel("emoticon", context.getString(R.string.ime_text_face_tab), null, 0L)) { showTextFaces() }
        for (group in StickerDownloader.getInstance().groups) {
            addTab(StickerTabView().apply { setShowDivider(shown == FunType.FUN_TYPE_STICKER && shownGroup == group.key) },
                FunCategoryModel(group.key, group.icon, null, 0L)) { showStickers(group) }
        }
        shown?.let { addTab(EmoticonManageView(it), FunCategoryModel("manage", null, null, 0L), null) }
    }

    private fun addTab(tab: BaseKeyboardView, model: FunCategoryModel, onClick: (() -> Unit)?) {
        tabs.addView(tab.createView(context))
        tab.bind(model)
        if (onClick != null) tab.actionView.setOnClickListener { onClick() }
    }
}
