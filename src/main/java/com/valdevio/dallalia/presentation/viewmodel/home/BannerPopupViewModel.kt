/*
 * Handles the main event popup banner: it saves a "do not show today" choice and reports banner
 * clicks and exposures. Each call launches a coroutine in viewModelScope, so the work is cancelled
 * when the view model is cleared. Click and exposure calls build the same request, tagged
 * "main-event-popup" with the device UUID, and pass it to their own use case.
 */
package com.valdevio.dallalia.presentation.viewmodel.home

import androidx.lifecycle.viewModelScope
import app.global.AppGlobals
import base.BaseViewModel
import com.valdevio.dallalia.domain.usecase.log.PostBannerClickLogUseCase
import com.valdevio.dallalia.domain.usecase.log.PostBannerExposureLogUseCase
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.SkipTime
import com.valdevio.dallalia.presentation.enumeration.SkipTimeType
import com.valdevio.dallalia.shared.model.log.LogBannerEntity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class BannerPopupViewModel(
    postBannerExposureLogUseCase: PostBannerExposureLogUseCase,
    postBannerClickLogUseCase: PostBannerClickLogUseCase
) : BaseViewModel() {
    private val exposureLogUseCase: PostBannerExposureLogUseCase = postBannerExposureLogUseCase
    private val clickLogUseCase: PostBannerClickLogUseCase = postBannerClickLogUseCase
    private val skipTime: SkipTime =  SkipTime()
    /**
     * There is no replay or buffer, so an event emitted while nothing collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<Unit>()
    val events = mutableEvents.asSharedFlow()

    fun clickDoNotShowToday() {
        viewModelScope.launch {
            // A failed save is only reported to Crashlytics and does not stop the event below.
            runCatching {
                skipTime.saveTime(
                    SkipTimeType.MAIN_EVENT_POP_UP
                )
            }.onFailure {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
            // This is emitted even when saving the skip time failed.
            mutableEvents.emit(Unit)
        }
    }

    fun postClickLog(bannerId: String) {
        viewModelScope.launch {
            val request = LogBannerEntity.Request(
                bannerId,
                "main-event-popup",
                AppGlobals.pref.getDeviceUuid()
            )
            clickLogUseCase(request)
        }
    }

    fun postExposureLog(bannerId: String) {
        viewModelScope.launch {
            val request = LogBannerEntity.Request(
                bannerId,
                "main-event-popup",
                AppGlobals.pref.getDeviceUuid()
            )
            exposureLogUseCase(request)
        }
    }
}
