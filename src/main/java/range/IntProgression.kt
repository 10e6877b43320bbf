/*
 * Stores last already aligned to the step by ProgressionUtil, so the iterator stops on equality
 * and never adds a step past the bound. For example, (1, 10, 4) keeps last = 9.
 */
package range

/**
 * A progression of values of type `Int`, from [first] to [last] by [step].
 */
public open class IntProgression
internal constructor
(start: Int, endInclusive: Int, step: Int) : Iterable<Int> {
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        // ProgressionUtil negates a negative step, and -Int.MIN_VALUE overflows.
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    public val first: Int = start
    public val last: Int = om.ProgressionUtil.progressionLast(start, endInclusive, step)
    public val step: Int = step

    override fun iterator(): IntIterator = object : IntIterator() {
        // The progression is empty when first is already past last in the step's direction.
        private var hasNext = if (step > 0) first <= last else first >= last
        private var next = if (hasNext) first else last

        override fun hasNext(): Boolean = hasNext

        override fun nextInt(): Int {
            val value = next
            // Ending at last without adding step keeps next from overflowing, for example near
            // Int.MAX_VALUE.
            if (value == last) {
                if (!hasNext) throw NoSuchElementException()
                hasNext = false
            } else {
                next += step
            }
            return value
        }
    }
}
