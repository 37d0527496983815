/*
 * Turns marketing-consent actions into one-shot screen effects and records the user's choice on
 * the server and on the device. clickButton runs the click through the side-effect handler and
 * emits what it returns. postMarketingAgreement and putAllowedADPush each send a request; on
 * success they show a timestamped consent message and save the choice locally. Errors go to
 * handleError, and other states are ignored. All effects leave through eventChannel, which is
 * exposed read-only as uiState.
 */
package com.valdevio.dallalia.presentation.viewmodel.marketing

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valdevio.dallalia.domain.usecase.setting.PostMarketingAgreeUseCase
import com.valdevio.dallalia.domain.usecase.setting.PutAllowedADPushUseCase
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.AllowedADPushRealmManager
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.setting.ADPushEntity
import com.valdevio.dallalia.shared.model.setting.MarketingAgreeEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import sideeffect.MarketingAgreementEvent
import sideeffect.MarketingAgreementSideEffect
import sideeffect.MarketingAgreementSideEffectHandler
import util.DateFormatter2

class MarketingAgreementViewModel(
    private val putAllowedADPushUseCase: PutAllowedADPushUseCase,
    private val postMarketingAgreeUseCase: PostMarketingAgreeUseCase,
    private val marketingAgreementSideEffectHandler: MarketingAgreementSideEffectHandler
) : BaseViewModel() {

    private val allowedADPushRealmManager = AllowedADPushRealmManager()

    /**
     * Built with no replay or buffer, so anything emitted while no collector is subscribed to
     * uiState is dropped.
     */
    private val eventChannel = MutableSharedFlow<MarketingAgreementSideEffect>()
    val uiState: SharedFlow<MarketingAgreementSideEffect> = eventChannel.asSharedFlow()

    fun clickButton(agreed: Boolean) {
        viewModelScope.launch {
            // The handler decides which side effect this click leads to; the view model emits it
            // without looking at it.
            val event = marketingAgreementSideEffectHandler.handle(MarketingAgreementEvent.ClickButton(agreed))
            eventChannel.emit(event)
        }
    }

    fun postMarketingAgreement(agreed: Boolean) {
        viewModelScope.launch {
            postMarketingAgreeUseCase.invoke(MarketingAgreeEntity.Request(agreed)).collect { state ->
                when (state) {
                    is UiState.Success -> {
                        appendAgreementLog(agreed)
                        // Only store the ad-push choice when none has been saved yet
                        if (!allowedADPushRealmManager.hasValue()) {
                            allowedADPushRealmManager.save(agreed)
                        }
                        // Emitted after the local check, even when an earlier stored choice was
                        // left as it was.
                        eventChannel.emit(MarketingAgreementSideEffect.AgreementCompleted)
                    }
                    is UiState.Error -> handleError(state.error)
                    else -> {}
                }
            }
        }
    }

    fun putAllowedADPush(agreed: Boolean) {
        viewModelScope.launch {
            putAllowedADPushUseCase.invoke(ADPushEntity.Request(agreed)).collect { state ->
                when (state) {
                    is UiState.Success -> {
                        appendAgreementLog(agreed)
                        // Unlike postMarketingAgreement, this overwrites any stored choice on
                        // every success.
                        allowedADPushRealmManager.save(agreed)
                    }
                    is UiState.Error -> {
                        handleError(state.error)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun appendAgreementLog(agreed: Boolean) {
        // With agreed false the 미 prefix goes before 동의 for the declined wording; with agreed true
        // nothing is inserted.
        val log = org.joda.time.a_2.f0().let { now ->
            DateFormatter2.formatDateTime(now) + "\n마케팅 수신에 ${if (agreed) "" else "미"}동의하였습니다."
        }
        showMessage(log)
    }
}
