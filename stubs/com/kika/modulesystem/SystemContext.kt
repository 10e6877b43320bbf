// Stands in for the maker's module system (com.kika.modulesystem): a registry of the named
// services the modules offer ("kika_sound", "kika_font", ...), created on first use.
package com.kika.modulesystem

import com.kika.kikaguide.moduleBussiness.font.FontService
import com.kika.kikaguide.moduleBussiness.sound.SoundService

class SystemContext private constructor() {

    private val services = HashMap<String, Any>()

    @Synchronized
    fun getSystemService(name: String): Any? = services[name] ?: create(name)?.also { services[name] = it }

    private fun create(name: String): Any? = when (name) {
        "kika_sound" -> SoundService()
        "kika_font" -> FontService()
        else -> null
    }

    companion object {
        private val instance = SystemContext()

        @JvmStatic
        fun getInstance(): SystemContext = instance
    }
}
