/*
 * Launches another app's activity named by two string extras, then closes itself. The component is
 * started only if the package manager resolves it and reports it exported; otherwise a short toast
 * is shown.
 */
package com.bralerix.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.wallpaper.live.hd.theme.keyboard.R

/**
 * Proxy activity that launches the activity named in the intent extras.
 */
class ChangeIconProxyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val target = intent?.getStringExtra(EXTRA_PACKAGE_NAME)
        val main = intent?.getStringExtra(EXTRA_MAIN_ACTIVITY)
        // Both extras must be non-empty; if either is missing, nothing is launched and no toast
        // appears.
        if (!target.isNullOrEmpty() && !main.isNullOrEmpty()) {
            try {
                val intent = Intent()
                val component = ComponentName(target, main)
                intent.setComponent(component)
                val resolved = packageManager.resolveActivity(intent, 0)
                if (resolved != null && resolved.activityInfo?.exported == true) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } else {
                    Toast.makeText(this, R.string.proxy_failed, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Ignore
            }
        }
        // Reached on every path, including after a swallowed exception, so the proxy never stays
        // open.
        finish()
    }

    companion object {
        /**
         * Public getters expose the private extra keys so callers can build the launching intent
         * with matching names.
         */
        val packageNameExtra: String
            get() = EXTRA_PACKAGE_NAME
        val mainActivityExtra: String
            get() = EXTRA_MAIN_ACTIVITY

        private const val EXTRA_PACKAGE_NAME = "packageName"
        private const val EXTRA_MAIN_ACTIVITY = "mainActivity"
    }
}
