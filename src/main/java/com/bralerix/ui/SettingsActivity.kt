package com.bralerix.ui

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import app.settings.AdvancedSettingsFragment
import app.settings.PreferenceResultCallback
import app.settings.SettingsFragment
import app.settings2.KeyboardSettings
import com.bralerix.inputmethod.keyboard.KeyboardRefresher
import com.wallpaper.live.hd.theme.keyboard.R
import helper.StatusBarHelper
import service.ServiceLocator
import service.ServiceType

/**
 * The keyboard preferences (SettingsFragment) over a text field where the keyboard can be tried
 * out; changes that need the keyboard rebuilt hide it first and show it again afterwards.
 */
class SettingsActivity : BaseActivity(), PreferenceResultCallback {

    private var keyboardChanged = false
    private lateinit var previewField: EditText

    override fun getPageName(): String = "SettingsActivity"

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        previewField = findViewById(R.id.et_keyboard_preview)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_container, SettingsFragment.newInstance())
                .commit()
        }
    }

    /** The advanced settings open over the main list, and back returns to it. */
    override fun onPreferenceStart(preferenceFragment: Fragment, preference: Preference): Boolean {
        if (preference.key != "pref_advanced_settings") return false
        supportFragmentManager.beginTransaction()
            .replace(R.id.settings_container, AdvancedSettingsFragment.newInstance())
            .addToBackStack(null)
            .commit()
        return true
    }

    /** Leaving the settings rebuilds the keyboard when a change (its size) asked for it. */
    override fun onPause() {
        super.onPause()
        val settings = ServiceLocator.getService(ServiceType.SERVICE_SETTING) as KeyboardSettings
        if (settings.isKeyboardReloadRequired()) {
            settings.setKeyboardReloadRequired(false)
            KeyboardRefresher.refresh()
        }
    }

    /** Hides the keyboard shown for the preview field. */
    fun hideInputView() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(previewField.windowToken, 0)
    }

    fun setKeyboardChanged(changed: Boolean) {
        keyboardChanged = changed
    }

    fun isKeyboardChanged(): Boolean = keyboardChanged

    /** Restarts input on the preview field so the keyboard shows with the new settings. */
    fun refreshKeyboardPreview() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.restartInput(previewField)
        keyboardChanged = false
    }

    fun onFragmentViewCreated() {}

    fun onFragmentViewDestroyed() {
        hideInputView()
    }

    /** A settings change: the preview picks it up the next time the keyboard shows. */
    fun onSettingsChanged() {
        keyboardChanged = true
    }
}
