package com.led.model

/** A section title in the effect list. */
class LightingEffectTitle(val title: String)

/** A row of the lighting-style page: a style, or the loading footer. */
interface StyleItem

class LightStyleItem(val style: LightingStyle) : StyleItem

object LightLoadingItem : StyleItem

/** One page of the light-style server list: theme_list is shown, list feeds the next pages. */
class LightStyleEntity(var theme_list: List<LightingStyle>? = null, var list: List<LightingStyle>? = null)
