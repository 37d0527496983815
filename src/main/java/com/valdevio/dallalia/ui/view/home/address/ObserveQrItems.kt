/*
 * Mirrors the view model's QR item list on screen: the count text updates on every emission, while
 * the banner, count text and count view show only when items exist.
 */
package com.valdevio.dallalia.ui.view.home.address

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.collect

/**
 * 새로운 qr 아이템 이벤트 구독
 */
suspend fun AddressSectionFragment.observeQrItems() {
    viewModel.qrItems.collect { items ->
        binding.tvQrItems.text = items.size.toString()
        binding.viewQrBanner.isVisible = items.isNotEmpty()
        binding.tvQrItems.isVisible = items.isNotEmpty()
        binding.viewCount.isVisible = items.isNotEmpty()
    }
}
