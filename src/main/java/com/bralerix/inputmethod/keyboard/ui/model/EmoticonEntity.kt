package com.bralerix.inputmethod.keyboard.ui.model

import java.io.Serializable

/**
 * A text-face (emoticon) pack: its title and faces; type 1 = added to the keyboard, 0 = not;
 * isResData = built into the app.
 */
class EmoticonEntity(
    var title: String? = null,
    var arr: List<String>? = null,
    var type: Int = 0,
    var isResData: Boolean = false
) : Serializable
