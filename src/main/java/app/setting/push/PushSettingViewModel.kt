/*
 * Drives push and marketing consent settings, and each public method launches its work in
 * viewModelScope. A local button toggle is turned into an AgreementUpdate by the selector and
 * emitted on events. The two server requests collect use-case state flows and ignore any state
 * other than success or error. On success they show a dated confirmation message and save the
 * choice locally with the current time. Errors go to showError.
 */
package app.setting.push

import org.joda.time.DateTime
import app.agreement2.AgreementAction
import app.agreement2.AgreementUpdate
import app.agreement2.AgreementUpdateSelector
import app.global.MessageViewModel
import app.shared.datetime.DateUtils
import androidx.lifecycle.viewModelScope
import com.valdevio.dallalia.domain.usecase.setting.AllowedADPushLocalPreferenceUseCase
import com.valdevio.dallalia.domain.usecase.setting.PostMarketingAgreeUseCase
import com.valdevio.dallalia.domain.usecase.setting.PutAllowedADPushUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.setting.ADPushEntity
import com.valdevio.dallalia.shared.model.setting.MarketingAgreeEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PushSettingViewModel(
    private val putAllowedADPushUseCase: PutAllowedADPushUseCase,
    private val postMarketingAgreeUseCase: PostMarketingAgreeUseCase,
    private val marketingAgreementSideEffectHandler: AgreementUpdateSelector,
    private val allowedADPushLocalPreferenceUseCase: AllowedADPushLocalPreferenceUseCase,
) : MessageViewModel() {

    /**
     * Created with no replay or buffer, so an update emitted while nothing collects events is
     * dropped.
     */
    private val mutableEvents = MutableSharedFlow<AgreementUpdate>()
    val events: SharedFlow<AgreementUpdate> = mutableEvents.asSharedFlow()

    fun applyLocalAdPushSetting(allowed: Boolean) {
        viewModelScope.launch {
            // Whatever the selector returns is emitted as-is, including any empty result.
            val result = marketingAgreementSideEffectHandler.select(
                params = AgreementAction.ClickButton(allowed),
            )
            mutableEvents.emit(result)
        }
    }

    fun requestMarketingAgreement(allowed: Boolean) {
        viewModelScope.launch {
            postMarketingAgreeUseCase.invoke(MarketingAgreeEntity.Request(allowed)).collect { state ->
                when (state) {
                    is UiState.Success<*> -> {
                        showAgreementMessage(allowed)
                        // Only store the local push choice if none was saved before
                        if (!allowedADPushLocalPreferenceUseCase.hasValue()) {
                            allowedADPushLocalPreferenceUseCase.saveAllowedPush(allowed, DateTime.now().millis)
                        }
                        mutableEvents.emit(AgreementUpdate.Empty)
                    }
                    is UiState.Error -> showError(state.error)
                    else -> Unit
                }
            }
        }
    }

    fun requestAdPushAllowed(allowed: Boolean) {
        viewModelScope.launch {
            putAllowedADPushUseCase.invoke(ADPushEntity.Request(allowed)).collect { state ->
                when (state) {
                    is UiState.Success<*> -> {
                        showAgreementMessage(allowed)
                        // Unlike the marketing path, this overwrites any stored push choice and
                        // its timestamp on every success.
                        allowedADPushLocalPreferenceUseCase.saveAllowedPush(allowed, DateTime.now().millis)
                    }

                    is UiState.Error -> showError(state.error)
                    else -> Unit
                }
            }
        }
    }

    private fun showAgreementMessage(allowed: Boolean) {
        val date = DateTime.now()
        val textDate = DateUtils.toYyyyMmDdSlash(date)
        // The prefix is non-empty only when allowed is false, turning the agreed sentence into its
        // not-agreed form. The shown text is the formatted date, a newline, then that sentence.
        val prefix = if (allowed) "" else "미"
        showMessage("$textDate\n마케팅 수신에 ${prefix}동의하였습니다.")
    }
}
