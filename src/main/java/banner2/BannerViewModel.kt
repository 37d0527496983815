/*
 * Loads the top and bottom banner lists from use-case flows, tags each item with its slot,
 * optionally shuffles it, and publishes it through read-only StateFlows. It also posts click and
 * exposure logs. Exposure logging for bottom banners runs once per list index. A
 * SparseBooleanArray tracks the logged indices and is cleared each time a new bottom list arrives,
 * so logExposure indices always refer to the latest published list. Error states go to showError
 * from MessageViewModel.
 */
package banner2

import android.util.SparseBooleanArray
import androidx.lifecycle.viewModelScope
import app.global.AppGlobals
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.usecase.cdn.GetBottomBannerUseCase
import com.valdevio.dallalia.domain.usecase.cdn.GetTopBannerUseCase
import com.valdevio.dallalia.domain.usecase.log.PostBannerClickLogUseCase
import com.valdevio.dallalia.domain.usecase.log.PostBannerExposureLogUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import com.valdevio.dallalia.shared.model.log.LogBannerEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BannerViewModel(
    private val getTopBannerUseCase: GetTopBannerUseCase,
    private val getBottomBannerUseCase: GetBottomBannerUseCase,
    private val postBannerClickLogUseCase: PostBannerClickLogUseCase,
    private val postBannerExposureLogUseCase: PostBannerExposureLogUseCase,
) : MessageViewModel() {
    private val topBannersState = MutableStateFlow<List<BannerEntity.Response>>(emptyList())
    val topBanners: StateFlow<List<BannerEntity.Response>> = topBannersState.asStateFlow()

    private val bottomBannersState = MutableStateFlow<List<BannerEntity.Response>>(emptyList())
    val bottomBanners: StateFlow<List<BannerEntity.Response>> = bottomBannersState.asStateFlow()

    // Bottom banner indices whose exposure has already been logged
    private val exposedPositions = SparseBooleanArray()

    /**
     * Bottom banners are tagged MIDDLE in loadBottomBanners, so they report the bottom placement.
     * Any other position falls back to "main".
     */
    private fun resolvePlacement(bannerPosition: BannerEntity.BannerPosition): String = when (bannerPosition) {
        BannerEntity.BannerPosition.TOP -> "main-v3-top"
        BannerEntity.BannerPosition.MIDDLE -> "main-v3-bottom"
        else -> "main"
    }

    fun loadTopBanners() {
        viewModelScope.launch {
            // Every emission is handled. Each Success replaces the whole list, while loading or
            // other states leave the current list unchanged.
            getTopBannerUseCase().collect { state ->
                when (state) {
                    is UiState.Success -> {
                        val items = state.data.items.map {
                            it.copy(bannerPosition = BannerEntity.BannerPosition.TOP)
                        }
                        // The payload's shuffle flag is checked each time, so each new Success
                        // emission produces a fresh random order.
                        val banners = if (state.data.shuffle) items.shuffled() else items
                        topBannersState.update { banners }
                    }

                    is UiState.Error -> showError(state.error)
                    else -> {}
                }
            }
        }
    }

    fun loadBottomBanners() {
        viewModelScope.launch {
            getBottomBannerUseCase().collect { state ->
                when (state) {
                    is UiState.Success -> {
                        val items = state.data.items.map {
                            it.copy(bannerPosition = BannerEntity.BannerPosition.MIDDLE)
                        }
                        val sorted = if (state.data.shuffle) items.shuffled() else items
                        // The set is cleared before the new list is published. Otherwise an index
                        // logged for the old list would block logging for a different banner now
                        // at that index. For example, if index 0 was logged earlier, the new
                        // banner at 0 would be skipped.
                        exposedPositions.clear()
                        bottomBannersState.update { sorted }
                    }

                    is UiState.Error -> showError(state.error)
                    else -> {}
                }
            }
        }
    }

    /**
     * The log is posted without waiting in the caller, and the use case's result is not inspected.
     */
    fun logBannerClick(bannerId: String, bannerPosition: BannerEntity.BannerPosition) {
        viewModelScope.launch {
            postBannerClickLogUseCase(
                LogBannerEntity.Request(
                    bannerId = bannerId,
                    bannerType = resolvePlacement(bannerPosition),
                    clientAuid = AppGlobals.pref.getDeviceUuid(),
                )
            )
        }
    }

    fun logBannerExposure(bannerId: String, bannerPosition: BannerEntity.BannerPosition) {
        viewModelScope.launch {
            postBannerExposureLogUseCase(
                LogBannerEntity.Request(
                    bannerId = bannerId,
                    bannerType = resolvePlacement(bannerPosition),
                    clientAuid = AppGlobals.pref.getDeviceUuid(),
                )
            )
        }
    }

    /**
     * The position is an index into the current bottomBanners value. The index is marked before
     * the log is launched, so repeat calls, such as from a recycled view rebinding, return early.
     * An out-of-range index is not marked and can still log later.
     */
    fun logExposure(position: Int) {
        if (exposedPositions.get(position)) return
        if (position >= bottomBanners.value.size) return

        exposedPositions.put(position, true)
        val banner = bottomBanners.value[position]
        // A null bannerId is sent as an empty string.
        logBannerExposure(banner.bannerId.orEmpty(), banner.bannerPosition)
    }
}
