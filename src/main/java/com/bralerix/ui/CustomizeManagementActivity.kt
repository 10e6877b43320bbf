package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CustomizeManagementBinding
import app.theme.ThemeManager
import base.BaseBindActivity
import com.bralerix.customize.CustomizeThemeActivity
import helper.StatusBarHelper

/** The user's own (DIY) keyboard themes, listed by name, with a button to make another. */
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
        val names = ThemeManager.getInstance().getCustomThemes().map { it.getName().orEmpty() }
        binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = names.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
                ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = names[position]
            }
        }
    }
}
