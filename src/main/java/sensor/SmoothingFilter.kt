package sensor

/**
 * Exponential smoothing of a vector: each value moves alpha of the way to the new reading, applied
 * passes times.
 */
class SmoothingFilter(private val alpha: Float, private val passes: Int) {
    private var state: Array<FloatArray>? = null

    fun filter(input: FloatArray): FloatArray {
        val stages = state ?: Array(passes) { input.copyOf() }.also { state = it }
        var value = input
        for (stage in stages) {
            for (i in value.indices) stage[i] += alpha * (value[i] - stage[i])
            value = stage
        }
        return value.copyOf()
    }

    fun reset() {
        state = null
    }
}
