package com.bralerix.phoneshow.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import app.prefs.Preferences
import com.bralerix.phoneshow.activity.PhoneCallActivity

/**
 * Phone-state changes: when a call rings and a call theme is set (pref_phone_background, written
 * by PhoneSetActivity), the themed call screen opens with the caller's number; any other state
 * (answered, ended) closes it.
 */
class PhoneStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getStringExtra(TelephonyManager.EXTRA_STATE) != TelephonyManager.EXTRA_STATE_RINGING) {
            PhoneCallActivity.close()
            return
        }
        if (Preferences.getString("pref_phone_background") == null) return
        @Suppress("DEPRECATION")
        val number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
        context.startActivity(PhoneCallActivity.createIntent(context, number))
    }
}
