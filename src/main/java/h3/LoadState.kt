package h3

/** How a load-more page ended: more may follow ([Complete]) or the list is done ([End]). */
enum class LoadState {
    Complete,
    End
}
