package app.banner2

/**
 * Told which banner item was tapped and at which pager position (BannerPagerAdapter, BannerView).
 */
fun interface OnBannerItemClickListener {
    fun onItemClick(item: Any, position: Int)
}
