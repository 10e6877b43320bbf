package config

/** The gem packs on sale in the store: index 0 is the 500-gem pack, 1 the 1200-gem pack. */
object CoinProducts {
    @JvmStatic
    fun productIds(): List<String> = listOf("gems_500", "gems_1200")
}
