/*
 * Outlines a view as a rounded rectangle matching its visible on-screen size, with radius from
 * activity.dpToPx(14).
 */
package com.bralerix.shader

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class GdxRoundOutlineProviderB(private val activity: GdxWallpaperActivity) :
    ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        val rect = Rect()
        if (view != null) {
            view.getGlobalVisibleRect(rect)
        }
        val radius = activity.dpToPx(14)
        // Outline coordinates are view-local, so only the size is kept: (50,100)-(250,300) becomes
        // (0,0,200,200).
        val selfRect = Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top)
        if (outline != null) {
            outline.setRoundRect(selfRect, radius.toFloat())
        }
    }
}
