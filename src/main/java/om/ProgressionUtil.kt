/*
 * Works out the last value a stepped progression really reaches, so iteration can stop on
 * equality. For example, start 1, end 9, step 3 gives differenceModulo(9,1,3)=mod(0−1,3)=2, and
 * the last value is 9−2=7. The private mod helpers never return a negative remainder.
 */
package om

/** The last element a progression reaches from start towards end by step. */
object ProgressionUtil {
    /**
     * Kotlin's % takes the dividend's sign, so -1 % 3 is -1, and adding b gives 2. b must be
     * positive, and callers pass step or -step.
     */
    private fun mod(a: Int, b: Int): Int {
        val mod = a % b
        return if (mod >= 0) mod else mod + b
    }

    private fun mod(a: Long, b: Long): Long {
        val mod = a % b
        return if (mod >= 0) mod else mod + b
    }

    /**
     * Reducing each operand first keeps the subtraction inside (−c, c), so it cannot overflow for
     * large a and b.
     */
    private fun differenceModulo(a: Int, b: Int, c: Int): Int = mod(mod(a, c) - mod(b, c), c)

    private fun differenceModulo(a: Long, b: Long, c: Long): Long = mod(mod(a, c) - mod(b, c), c)

    @JvmStatic
    fun progressionLast(start: Int, end: Int, step: Int): Int = when {
        step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
        step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }

    @JvmStatic
    fun progressionLast(start: Long, end: Long, step: Long): Long = when {
        step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
        step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }
}
