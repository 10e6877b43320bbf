/*
 * Shows two setup steps and refreshes which one can be clicked each time the screen resumes or
 * regains focus. While no enabled input method belongs to this package, only the enable step
 * works; after that, only the switch step works. If AccountManager reports a login, the screen
 * finishes instead.
 */
package com.android.inputmethod.latin.setup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import ads.AccountManager
import com.wallpaper.live.hd.theme.keyboard.R

/**
 * The keyboard's setup wizard, shown as a dialog: step 1 enables the keyboard in the system
 * settings, step 2 switches to it. It closes itself once both are done.
 */
class SetupWizardDialogActivity : AppCompatActivity() {

    private lateinit var enableButton: Button
    private lateinit var switchButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup_wizard)
        enableButton = findViewById(R.id.setup_step_enable)
        switchButton = findViewById(R.id.setup_step_switch)
        enableButton.setOnClickListener {
            startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        switchButton.setOnClickListener {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showInputMethodPicker()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The input method picker is a system dialog over this screen, so closing it returns focus
        // without a new onResume; checking here refreshes the buttons after a switch.
        if (hasFocus) updateSteps()
    }

    override fun onResume() {
        super.onResume()
        updateSteps()
    }

    private fun updateSteps() {
        if (AccountManager.isLoggedIn(this)) {
            finish()
            return
        }
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Matching is by package name, so any enabled input method from this app counts as step 1
        // done.
        val enabled = imm.enabledInputMethodList.any { it.packageName == packageName }
        enableButton.isEnabled = !enabled
        switchButton.isEnabled = enabled
    }

    companion object {
        private const val EXTRA_FROM_APP = "from_app"

        /** [fromApp]: opened from a screen of the app rather than from the keyboard. */
        fun start(context: Context, fromApp: Boolean) {
            val intent = Intent(context, SetupWizardDialogActivity::class.java)
                .putExtra(EXTRA_FROM_APP, fromApp)
            // A context that is not an Activity has no task to start into, so Android requires
            // NEW_TASK there.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
