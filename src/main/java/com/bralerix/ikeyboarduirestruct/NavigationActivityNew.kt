package com.bralerix.ikeyboarduirestruct

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.settings.HomeFragment
import app.settings.IconListFragment
import app.settings.LocalThemeFragment
import app.viewmodel.AppUpdateViewModel
import com.bralerix.ui.BaseActivity
import com.bralerix.ui.UserSettingActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.settings.StickerStoreFragment
import app.settings.WallpaperStoreFragment
import com.wallpaper.live.hd.theme.keyboard.R

/**
 * The launcher: the home screen with one bottom tab a page. Pages are created when their tab is
 * first chosen and kept, hidden, while another tab shows.
 */
class NavigationActivityNew : BaseActivity() {

    private class Page(@StringRes val title: Int, val create: () -> Fragment)

    private val pages: List<Page> = listOf(
        Page(R.string.nav_home) { HomeFragment() },
        Page(R.string.nav_wallpaper) { WallpaperStoreFragment() },
        Page(R.string.nav_stickers) { StickerStoreFragment() },
        Page(R.string.nav_icons) { IconListFragment() },
        Page(R.string.nav_diy) { LocalThemeFragment() },
    )

    private val updateViewModel: AppUpdateViewModel by viewModels()
    private val popupDone = MutableLiveData(false)
    private var popupPending = false
    private var currentPage = -1

    /** True while a start-up popup is showing; pages hold their own guides back until it is done. */
    fun isPopupPending(): Boolean = popupPending

    /** Turns true once the start-up popups are done. */
    fun popupDoneLiveData(): LiveData<Boolean> = popupDone

    /**
     * Told by the call-screen setup when it applies a call theme while this screen is on top; the
     * launcher has nothing of its own to refresh for it.
     */
    fun onApplyCallTheme() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation_new)
        val navigation = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        pages.forEachIndexed { index, page -> navigation.menu.add(0, index, index, page.title) }
        navigation.setOnItemSelectedListener { item: MenuItem ->
            showPage(item.itemId)
            true
        }
        val start = savedInstanceState?.getInt(KEY_PAGE) ?: 0
        if (start < pages.size) navigation.selectedItemId = start
        findViewById<android.view.View>(R.id.iv_me).setOnClickListener {
            startActivity(Intent(this, UserSettingActivity::class.java))
        }
        checkForUpdate()
    }

    /** The start-up popup: an in-app update offer, when the store has a newer version. */
    private fun checkForUpdate() {
        updateViewModel.appUpdateInfoData.observe(this) { info ->
            if (info != null) {
                popupPending = true
                updateViewModel.startUpdateFlow(info, this, REQUEST_UPDATE)
            }
        }
        updateViewModel.checkForUpdate()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_UPDATE) {
            updateViewModel.onInstallResult(resultCode)
            popupPending = false
            popupDone.value = true
        }
    }

    private fun showPage(index: Int) {
        if (index == currentPage) return
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentByTag(tagOf(currentPage))?.let { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag(tagOf(index))
        if (fragment == null) {
            transaction.add(R.id.page_container, pages[index].create(), tagOf(index))
        } else {
            transaction.show(fragment)
        }
        transaction.commitNow()
        currentPage = index
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_PAGE, currentPage)
    }

    private fun tagOf(index: Int) = "page_$index"

    companion object {
        private const val KEY_PAGE = "page"
        private const val REQUEST_UPDATE = 1001
    }
}
