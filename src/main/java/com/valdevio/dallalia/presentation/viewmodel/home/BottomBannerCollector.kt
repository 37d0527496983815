/*
 * Turns each bottom-banner result from the flow into the view model's bottom list. On success
 * every item is tagged MIDDLE, optionally shuffled, and written to mutableBottomBanners, replacing
 * the old list. Errors go to showError.
 */
package com.valdevio.dallalia.presentation.viewmodel.home

import com.valdevio.dallalia.shared.model.base.BannerResultEntity
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class BottomBannerCollector(
    private val model: HomeBannerViewModel
) : FlowCollector<UiState<BannerResultEntity<BannerEntity.Response>>> {

    override suspend fun emit(value: UiState<BannerResultEntity<BannerEntity.Response>>) {
        // Any other UiState leaves the current list untouched.
        when (value) {
            is UiState.Success -> {
                // MIDDLE, not a bottom-named position, is what toPlacementCode maps to
                // "main-v3-bottom", so logs for these banners carry that code.
                var bottomBannerData = value.data.items
                    .map {
                        it.copy(
                            bannerPosition = BannerEntity.BannerPosition.MIDDLE
                        )
                    }

                if (value.data.shuffle) {
                    bottomBannerData = bottomBannerData.shuffled()
                }

                model.mutableBottomBanners.update {
                    bottomBannerData
                }
            }
            is UiState.Error -> model.showError(value.error)
            else -> {}
        }
    }

}
