package com.valdevio.dallalia.component.viewpager

/** The pager that wraps its height to its first page, under the name BannerViewPager extends. */
typealias AutoHeightViewPager = HeightWrappingViewPager
