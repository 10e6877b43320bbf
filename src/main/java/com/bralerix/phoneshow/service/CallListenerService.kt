package com.bralerix.phoneshow.service

import android.service.notification.NotificationListenerService

/**
 * The app's notification listener. Before Android P the call-theme set screen asks the user to
 * enable it (the access it checks); it needs no callbacks of its own.
 */
class CallListenerService : NotificationListenerService()
