package com.bralerix.ui

/** The sticker store screen reached from the keyboard; same list as Sticker2StoreActivity. */
class Sticker2StoreOptimizedActivity : Sticker2StoreActivity()
