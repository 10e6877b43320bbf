/*
 * Immutable request value wrapping a list of resource key strings.
 */
package com.bralerix.shader.model

data class BlockThemeRequest(val resourceKeys: List<String>)
