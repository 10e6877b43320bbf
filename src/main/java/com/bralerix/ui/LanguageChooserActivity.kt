/*
 * Lists the keyboard's languages for adding, rebuilt from the LanguageManager each time one is
 * added. reload splits the manager's languages into the added ones and the rest, then the
 * adapter's filter applies the search text; each rebuild is followed by a filter pass, so the
 * visible rows always follow the current query.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.LanguageSearchAdapter
import com.wallpaper.live.hd.theme.keyboard.R
import helper.StatusBarHelper
import language.LanguageManager

/**
 * The keyboard languages: the added ones (checked while selected) and the others with an add
 * button, narrowed by the search field.
 */
class LanguageChooserActivity : BaseActivity() {

    private val adapter = LanguageSearchAdapter()

    override fun getPageName(): String = "LanguageChooserActivity"

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_chooser)
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.rv_languages)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // After an add and save, the lists are rebuilt and the current search text is applied
        // again, so the added language moves to the added group without clearing the user's query.
        adapter.setListener { language ->
            LanguageManager.getInstance().addLanguage(language)
            LanguageManager.getInstance().saveLanguage(language)
            reload()
            adapter.filter.filter(findViewById<EditText>(R.id.et_search).text?.toString() ?: "")
        }
        val search = findViewById<EditText>(R.id.et_search)
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                adapter.filter.filter(s?.toString() ?: "")
            }
        })
        reload()
        // The first filter pass runs with an empty query; later passes come from the search field
        // or an add.
        adapter.filter.filter("")
    }

    private fun reload() {
        val manager = LanguageManager.getInstance()
        val added = manager.languages
        // Languages are matched by key, so an available entry whose key is already added is left
        // out of the others even if it is a different object.
        val addedKeys = added.map { it.key }.toSet()
        val others = manager.availableLanguages.filter { it.key !in addedKeys }
        // The selected languages are passed separately from the added ones; they decide which
        // added rows are checked.
        adapter.updateItems(added, others, manager.selectedLanguages)
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context?): Intent = Intent(context, LanguageChooserActivity::class.java)
    }
}
