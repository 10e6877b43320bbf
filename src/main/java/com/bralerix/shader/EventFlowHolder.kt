package com.bralerix.shader

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EventFlowHolder {

    companion object {
        // 内部创建 MutableSharedFlow，同时提供可写的 MutableSharedFlow 与只读的 SharedFlow
        private val primaryFlow = MutableSharedFlow<Unit>()
        private val secondaryFlow = MutableSharedFlow<Unit>()

        /**
         * Read-only view, so collectors cannot emit.
         */
        fun getPrimaryReadOnly(): SharedFlow<Unit> = getPrimary().asSharedFlow()

        fun getSecondaryReadOnly(): SharedFlow<Unit> = getSecondary().asSharedFlow()

        fun getPrimary(): MutableSharedFlow<Unit> = primaryFlow

        fun getSecondary(): MutableSharedFlow<Unit> = secondaryFlow
    }
}
