/*
 * Holds two app-wide MutableSharedFlow instances in a companion object, one carrying strings and
 * one carrying Wallpaper values; producers emit through the mutable getters and collectors use the
 * read-only views.
 */
package com.bralerix.shader

import com.bralerix.model.Wallpaper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EventFlowHolder {

    companion object {
        // 内部创建 MutableSharedFlow，同时提供可写的 MutableSharedFlow 与只读的 SharedFlow
        val primaryFlow = MutableSharedFlow<String>()
        /**
         * Both flows use default settings with no replay and no buffer, so emit suspends until
         * every current collector takes the value, and a value emitted with no collectors is lost.
         */
        val secondaryFlow = MutableSharedFlow<Wallpaper>()

        fun getPrimaryReadOnly(): SharedFlow<String> = getPrimary().asSharedFlow()

        fun getSecondaryReadOnly(): SharedFlow<Wallpaper> = getSecondary().asSharedFlow()

        fun getPrimary(): MutableSharedFlow<String> = primaryFlow

        fun getSecondary(): MutableSharedFlow<Wallpaper> = secondaryFlow
    }
}
