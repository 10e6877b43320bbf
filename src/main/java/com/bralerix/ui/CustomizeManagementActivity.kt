/*
 * Lists the user's custom themes from ThemeManager in a vertical RecyclerView through
 * CustomThemeAdapter. One click listener handles the back, add and more buttons. The list is
 * reloaded on every resume. The more button toggles the editing flag and mirrors it in its
 * activated state.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CustomizeManagementBinding
import app.home.adapter.CustomThemeAdapter
import app.theme.ThemeManager
import base.BaseBindActivity
import com.bralerix.customize.CustomizeThemeActivity
import helper.StatusBarHelper

/**
 * The user's own (DIY) keyboard themes, each with its preview, with a button to make another.
 * The more button opens edit mode; tapped again it deletes the themes picked meanwhile.
 */
class CustomizeManagementActivity : BaseBindActivity<CustomizeManagementBinding>() {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, CustomizeManagementActivity::class.java)
    }

    private val adapter = CustomThemeAdapter()
    private var editing = false

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun getPageName(): String = "CustomizeManagementActivity"

    override fun inflateBinding(): CustomizeManagementBinding = CustomizeManagementBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setClickListener(View.OnClickListener { v -> onClick(v) })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Reloading here rather than in onCreate shows a theme made in CustomizeThemeActivity as
        // soon as the user comes back.
        adapter.setCustomThemes(ThemeManager.getInstance().getCustomThemes())
    }

    private fun onClick(v: View) {
        when (v) {
            binding.backButton -> finish()
            binding.addButton -> startActivity(CustomizeThemeActivity.createIntent(this))
            binding.moreButton -> {
                // The first tap turns on edit mode. The second tap deletes what was selected and
                // flips editing back to false, and the button's activated state follows the flag.
                if (editing) adapter.deleteSelected() else adapter.setEditMode(true)
                editing = !editing
                binding.moreButton.isActivated = editing
            }
        }
    }
}
