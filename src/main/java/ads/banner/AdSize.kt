package ads.banner

/** Banner sizes: Small 320x50, Medium 320x90, Large 300x250 (MREC). */
enum class AdSize {
    Small, Medium, Large
}
