package com.bralerix.customize

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.CustomizeThemeBinding
import app.theme.StyleSettings
import base.BaseBindActivity
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.wallpaper.live.hd.theme.keyboard.R
import evdalix.CustomizeLedFragment
import evdalix.LedMaterialFragment
import evdalix.LedMaterialFragment2
import evdalix.LedMaterialFragment3
import evdalix.LedStylesFragment
import java.io.File

/**
 * The DIY keyboard theme editor: tabs for the LED style, background, key effects, font and key
 * sound write their choices into StyleSettings' draft; the field names the theme; confirm reports
 * each tab's choice and goes on to the save step.
 */
class CustomizeThemeActivity : BaseBindActivity<CustomizeThemeBinding>() {

    private val tabTitles = intArrayOf(
        R.string.customize_tab_style,
        R.string.customize_tab_background,
        R.string.customize_tab_effect,
        R.string.customize_tab_font,
        R.string.customize_tab_sound
    )

    override fun inflateBinding(): CustomizeThemeBinding = CustomizeThemeBinding.inflate(layoutInflater)

    override fun getPageName(): String = "CustomizeTheme"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) StyleSettings.startEditing()
        binding.vpCustom.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabTitles.size

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> LedStylesFragment()
                1 -> LedMaterialFragment()
                2 -> LedMaterialFragment2()
                3 -> LedMaterialFragment3()
                else -> CustomizeLedFragment()
            }
        }
        // the swipe belongs to the style carousel and the lists inside the pages
        binding.vpCustom.isUserInputEnabled = false
        TabLayoutMediator(binding.tabLayout, binding.vpCustom) { tab, position ->
            tab.setText(tabTitles[position])
        }.attach()
        binding.setClickListener(View.OnClickListener { v -> onClick(v) })
        binding.executePendingBindings()
    }

    override fun onResume() {
        super.onResume()
        showBackground()
    }

    /** The chosen background behind the editor. */
    fun showBackground() {
        val path = StyleSettings.draft.backgroundPath
        if (path != null) {
            Glide.with(this).load(File(path)).centerCrop().into(binding.ivCustomizeBackground)
        } else {
            Glide.with(this).clear(binding.ivCustomizeBackground)
        }
    }

    private fun onClick(v: View) {
        when (v) {
            binding.tvCustomizeConfirmButton -> confirm()
            // the first button folds the tab pages away to look at the keyboard, and back
            binding.firstFab -> binding.vpCustom.visibility =
                if (binding.vpCustom.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            // the second opens the keyboard on the field to try the theme
            binding.secondFab -> {
                binding.etCustomizeTheme.requestFocus()
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(binding.etCustomizeTheme, InputMethodManager.SHOW_IMPLICIT)
            }
            binding.ivCustomizeBackground -> showBackground()
        }
    }

    private fun confirm() {
        // each tab reports what it leaves chosen
        for (fragment in supportFragmentManager.fragments) {
            when (fragment) {
                is LedStylesFragment -> fragment.refresh()
                is LedMaterialFragment -> fragment.retry()
                is LedMaterialFragment2 -> fragment.refreshAdapter()
                is LedMaterialFragment3 -> fragment.clearSelection()
                is CustomizeLedFragment -> fragment.trackSoundSave()
            }
        }
        val name = binding.etCustomizeTheme.text?.toString()?.trim()
        startActivity(CustomizeThemeSaveActivity.createIntent(this,
            if (name.isNullOrEmpty()) getString(R.string.customize_default_name) else name))
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, CustomizeThemeActivity::class.java)
    }
}
