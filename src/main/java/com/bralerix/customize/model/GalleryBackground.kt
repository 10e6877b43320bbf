package com.bralerix.customize.model

/** The "pick a photo" tile of the DIY background list. */
class GalleryBackground
