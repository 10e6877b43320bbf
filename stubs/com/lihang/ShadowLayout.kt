// Stands in for com.lihang.ShadowLayout (com.github.lihangleo2:ShadowLayout, not served): a plain frame, no shadow.
package com.lihang

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ShadowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
