/*
 * Holds the home screen's top and bottom banner lists and sends banner click and exposure logs.
 * Each fetch runs a use-case flow in viewModelScope and hands it to a collector, which writes the
 * internal mutable flow while the UI observes the read-only StateFlow views. Bottom-banner
 * exposure logging is deduplicated by list index until clearExposures runs. Every log request
 * carries a placement code derived from the banner's position and the device id.
 */
package com.valdevio.dallalia.presentation.viewmodel.home

import android.util.SparseBooleanArray
import androidx.lifecycle.viewModelScope
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import com.valdevio.dallalia.domain.usecase.cdn.GetBottomBannerUseCase
import com.valdevio.dallalia.domain.usecase.cdn.GetTopBannerUseCase
import com.valdevio.dallalia.domain.usecase.log.PostBannerClickLogUseCase
import com.valdevio.dallalia.domain.usecase.log.PostBannerExposureLogUseCase
import base.BaseViewModel
import app.global.AppGlobals
import com.valdevio.dallalia.shared.model.log.LogBannerEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HomeBannerViewModel(
    private val topBannerUseCase: GetTopBannerUseCase,
    private val bottomBannerUseCase: GetBottomBannerUseCase,
    private val postBannerClickLogUseCase: PostBannerClickLogUseCase,
    private val postBannerExposureLogUseCase: PostBannerExposureLogUseCase,
) : BaseViewModel() {

    /**
     * TopBannerCollector writes this list, which stays empty until the first successful fetch.
     */
    internal val mutableTopBanners = MutableStateFlow<List<BannerEntity.Response>>(emptyList())
    val topBanners: StateFlow<List<BannerEntity.Response>> = mutableTopBanners.asStateFlow()

    internal val mutableBottomBanners = MutableStateFlow<List<BannerEntity.Response>>(emptyList())
    val bottomBanners: StateFlow<List<BannerEntity.Response>> = mutableBottomBanners.asStateFlow()

    // Indices of bottom banners whose exposure was already logged
    private val loggedExposures = SparseBooleanArray()

    /**
     * Each call launches its own collection, and the list holds whatever the latest successful
     * emission wrote.
     */
    fun fetchTopBanners() {
        viewModelScope.launch {
            topBannerUseCase()
                .collect(TopBannerCollector(this@HomeBannerViewModel))
        }
    }

    fun fetchBottomBanners() {
        viewModelScope.launch {
            bottomBannerUseCase()
                .collect(BottomBannerCollector(this@HomeBannerViewModel))
        }
    }

    /**
     * Reads bottomBanners by position, so index must lie inside the current list or the get
     * throws. Keys are positions rather than banner ids, so once the list is replaced the same
     * index may name another banner until clearExposures resets it.
     */
    fun onBannerExposed(index: Int) {
        if (loggedExposures[index]) return

        // The index is marked before the log is launched, so repeated calls for one index post at
        // most once.
        loggedExposures.put(index, true)

        val banner = bottomBanners.value[index]
        postBannerExposureLog(banner.bannerId.orEmpty(), banner.bannerPosition)
    }

    fun clearExposures() {
        loggedExposures.clear()
    }

    fun postBannerClickLog(
        bannerId: String,
        bannerPosition: BannerEntity.BannerPosition
    ) {
        viewModelScope.launch {
            // The device id is read from the preferences on every call, not cached.
            postBannerClickLogUseCase(
                request = LogBannerEntity.Request(
                    bannerId = bannerId,
                    bannerType = toPlacementCode(bannerPosition),
                    clientAuid = AppGlobals.pref.getDeviceUuid()
                )
            )
        }
    }

    fun postBannerExposureLog(
        bannerId: String,
        bannerPosition: BannerEntity.BannerPosition
    ) {
        viewModelScope.launch {
            postBannerExposureLogUseCase(
                request = LogBannerEntity.Request(
                    bannerId = bannerId,
                    bannerType = toPlacementCode(bannerPosition),
                    clientAuid = AppGlobals.pref.getDeviceUuid()
                )
            )
        }
    }

    /**
     * For example, a bottom banner tagged MIDDLE by its collector maps to "main-v3-bottom", and
     * any position other than TOP or MIDDLE falls back to "main".
     */
    private fun toPlacementCode(bannerPosition: BannerEntity.BannerPosition): String {
        return when (bannerPosition) {
            BannerEntity.BannerPosition.TOP -> "main-v3-top"
            BannerEntity.BannerPosition.MIDDLE -> "main-v3-bottom"
            else -> "main"
        }
    }


}
