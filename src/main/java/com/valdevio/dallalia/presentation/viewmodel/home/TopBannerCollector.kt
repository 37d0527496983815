/*
 * Turns each top-banner result from the flow into the view model's top list. On success every item
 * is tagged TOP, optionally shuffled, and written to mutableTopBanners, replacing the old list.
 * Errors go to showError, and other states are ignored.
 */
package com.valdevio.dallalia.presentation.viewmodel.home

import com.valdevio.dallalia.shared.model.base.BannerResultEntity
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class TopBannerCollector(
    private val model: HomeBannerViewModel
) : FlowCollector<UiState<BannerResultEntity<BannerEntity.Response>>> {

    override suspend fun emit(value: UiState<BannerResultEntity<BannerEntity.Response>>) {
        when (value) {
            is UiState.Success -> {
                var topBannerData = value.data.items
                    .map {
                        // The TOP tag makes toPlacementCode send "main-v3-top" in click and
                        // exposure logs for these banners.
                        it.copy(
                            bannerPosition = BannerEntity.BannerPosition.TOP
                        )
                    }

                if (value.data.shuffle) {
                    topBannerData = topBannerData.shuffled()
                }

                model.mutableTopBanners.update {
                    topBannerData
                }
            }
            is UiState.Error -> model.showError(value.error)
            else -> {}
        }
    }

}
