// Stands in for the in-app rating popup of the store's review SDK (rate.RatePopup): there is no
// store to rate in here, so show() shows nothing.
package rate

class RatePopup private constructor() {
    fun show() {}

    companion object {
        private val instance = RatePopup()

        @JvmStatic
        fun getInstance(): RatePopup = instance
    }
}
