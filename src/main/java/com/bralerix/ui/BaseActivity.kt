package com.bralerix.ui

import android.app.Dialog
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar

/**
 * Base of every screen: sets up the status bar before the content is shown, names the page, and
 * offers delayed work, toasts and one loading dialog at a time.
 */
abstract class BaseActivity : AppCompatActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private var loadingDialog: Dialog? = null

    /** The page's name as analytics and logs know it. */
    open fun getPageName(): String = javaClass.simpleName

    /** A title for the window, where the page has one. */
    open fun getToolbarTitle(): String? = null

    /** The view kept below the status bar (padded by its height) once the content is set. */
    open fun getRootView(): View? = null

    @ColorInt
    open fun getStatusBarColor(): Int = Color.TRANSPARENT

    /** Called from onCreate before the subclass sets its content. */
    open fun setupStatusBar() {
        ImmersionBar.with(this).statusBarColorInt(getStatusBarColor()).statusBarDarkFont(true).init()
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
    }

    override fun onPostCreate(savedInstanceState: android.os.Bundle?) {
        super.onPostCreate(savedInstanceState)
        getToolbarTitle()?.let { title = it }
        getRootView()?.let { ImmersionBar.setTitleBar(this, it) }
    }

    fun runDelayed(block: () -> Unit, delayMillis: Long) {
        handler.postDelayed({ if (!isFinishing && !isDestroyed) block() }, delayMillis)
    }

    fun showToast(@StringRes resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    fun showToast(text: CharSequence) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    fun showLoadingDialog(dialog: Dialog) {
        dismissLoadingDialog()
        loadingDialog = dialog
        if (!isFinishing) dialog.show()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        loadingDialog = null
    }

    private var shownDialog: Dialog? = null

    /** Shows a dialog of the page, closing the one it showed before. */
    fun showDialog(dialog: Dialog) {
        dismissDialog()
        shownDialog = dialog
        if (!isFinishing) dialog.show()
    }

    fun dismissDialog() {
        shownDialog?.takeIf { it.isShowing }?.dismiss()
        shownDialog = null
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        dismissLoadingDialog()
        dismissDialog()
        super.onDestroy()
    }
}
