package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CustomizeManagementBinding
import app.home.adapter.CustomThemeAdapter
import app.theme.ThemeManager
import base.BaseBindActivity
import com.bralerix.customize.CustomizeThemeActivity
import helper.StatusBarHelper

/** The user's own (DIY) keyboard themes, each with its preview, with a button to make another. */
class CustomizeManagementActivity : BaseBindActivity<CustomizeManagementBinding>() {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, CustomizeManagementActivity::class.java)
    }

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun getPageName(): String = "CustomizeManagementActivity"

    override fun inflateBinding(): CustomizeManagementBinding = CustomizeManagementBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.backButton.setOnClickListener { finish() }
        binding.addButton.setOnClickListener { startActivity(CustomizeThemeActivity.createIntent(this)) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun onResume() {
        super.onResume()
        binding.recyclerView.adapter = CustomThemeAdapter().apply {
            setCustomThemes(ThemeManager.getInstance().getCustomThemes())
        }
    }
}
