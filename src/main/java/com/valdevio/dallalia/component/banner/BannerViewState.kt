/*
 * Wraps an optional, mutable BannerItem so a banner can serve as ItemData.
 */
package com.valdevio.dallalia.component.banner

import items.ItemData

data class BannerViewState(
    var viewState: BannerItem? = null
) : ItemData
