package com.bralerix.model

/** A row of the home, wallpaper-list and DIY feeds (HomeAdapter, BaseItemAdapter). */
interface Item

class WallpaperItem(val wallpaper: Wallpaper) : Item

/** A loaded native ad, shown in ad_frame_layout. */
class NativeAdItem(val adItem: Any?) : Item

object LoadingItem : Item
object NoNetworkItem : Item
object WallpaperNoNetWorkItem : Item
object PhotoAlbum : Item
object PhotoCamera : Item
object ThemeItem : Item
object ThemeTitleItem : Item
object WallpaperTitleItem : Item
object WallpaperRecommendItem : Item
object WallpaperSuccessItem : Item
object AdPlaceholderItem : Item
object HomeThemeBannerItem : Item
