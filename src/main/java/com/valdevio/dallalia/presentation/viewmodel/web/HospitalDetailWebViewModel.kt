/*
 * Drives a web-based hospital detail screen: the view sends HospitalDetailWebEvent.Event values to
 * onEvent, and the view model answers with one-shot EventResult values on events plus state flows
 * for the bottom buttons. SetHospitalData has to come first, because it fills hospitalDetail and
 * derives buttonState, and most other handlers read both. Button clicks branch on the current
 * buttonState and on office availability from officeStateHandler. Token requests refresh and save
 * the stored token, while analytics and log events are sent only once hospital data is present.
 */
package com.valdevio.dallalia.presentation.viewmodel.web

import androidx.lifecycle.viewModelScope
import b8.HospitalDetailButtonStateHandler
import b8.OfficeStateHandler
import com.valdevio.dallalia.domain.usecase.auth.DeleteTokenUseCase
import com.valdevio.dallalia.domain.usecase.auth.GetTokenUseCase
import com.valdevio.dallalia.domain.usecase.auth.PostRefreshTokenUseCase
import com.valdevio.dallalia.domain.usecase.auth.SaveTokenUseCase
import com.valdevio.dallalia.domain.usecase.log.PostLogEventUseCase
import com.valdevio.dallalia.domain.usecase.receipt.GetReceiptTelvoLinListUseCase
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.LogEventType
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.LogEvent
import com.valdevio.dallalia.presentation.model.web.HospitalDetailWebEvent
import com.valdevio.dallalia.presentation.model.web.RequestTokenType
import com.valdevio.dallalia.shared.model.hospital.detail.HospitalDetail
import com.valdevio.dallalia.shared.model.hospital.detail.HospitalDetailButtonState
import com.valdevio.dallalia.shared.model.hospital.detail.OfficeState
import com.valdevio.dallalia.shared.model.receipt.HospitalDetailEntity
import com.valdevio.dallalia.shared.model.receipt.ReceiptTelvoLinEntity
import com.google.android.gms.maps.model.LatLng
import gb.toRequest
import jb.toDomain
import ka.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import ta.Analytics
import va.ErrorHandler
import java.util.ArrayList

/**
 * Every collaborator is injected, so the class holds only screen state: the loaded hospital, the
 * derived button state and bottom-button visibility.
 */
class HospitalDetailWebViewModel(
    private val getReceiptTelvoLinListUseCase: GetReceiptTelvoLinListUseCase,
    private val postRefreshTokenUseCase: PostRefreshTokenUseCase,
    private val getTokenUseCase: GetTokenUseCase,
    private val saveTokenUseCase: SaveTokenUseCase,
    private val deleteTokenUseCase: DeleteTokenUseCase,
    private val postLogEventUseCase: PostLogEventUseCase,
    private val hospitalDetailButtonStateHandler: HospitalDetailButtonStateHandler,
    private val officeStateHandler: OfficeStateHandler
) : BaseViewModel() {
    /**
     * Stays null until setHospitalData assigns it; other classes can read it but only this class
     * writes it.
     */
    var hospitalDetail: HospitalDetail? = null
        private set

    /**
     * Created with default arguments, so there is no replay and no buffer, and a result emitted
     * while nothing collects events is dropped.
     */
    private val mutableEvents = MutableSharedFlow<HospitalDetailWebEvent.EventResult>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Starts as None, which no click branch matches, so left and right clicks do nothing until
     * hospital data has loaded.
     */
    private val mutableButtonState = MutableStateFlow<HospitalDetailButtonState>(
        HospitalDetailButtonState.None
    )
    val buttonState = mutableButtonState.asStateFlow()

    /**
     * Visible by default; only a SetBottomButtonVisibility event changes it.
     */
    private val mutableBottomButtonVisible = MutableStateFlow(true)
    val bottomButtonVisible = mutableBottomButtonVisible.asStateFlow()

    /**
     * Throws NullPointerException when hospitalDetail is still null, so every caller depends on
     * setHospitalData having completed first.
     */
    private fun requireHospitalDetail() = hospitalDetail!!

    /**
     * Resolves the token in its own coroutine and reports the outcome as an event tagged with the
     * requested type, so the view can tell which request it answers.
     */
    private fun getUserToken(type: RequestTokenType) {
        viewModelScope.launch {
            // With no stored token it reports DeleteUserToken without calling deleteTokenUseCase,
            // since there is nothing to remove.
            if (getTokenUseCase().isNullOrEmpty()) {
                mutableEvents.emit(HospitalDetailWebEvent.EventResult.DeleteUserToken)
            } else {
                // On a refresh failure the stored token is deleted before DeleteUserToken is
                // emitted, so the view never sees a stale token still in storage.
                postRefreshTokenUseCase()
                    .catch {
                        deleteTokenUseCase()
                        mutableEvents.emit(HospitalDetailWebEvent.EventResult.DeleteUserToken)
                    }
                    .collectLatest {
                        // The refreshed scope, tokens and expiry are saved before SetUserToken is
                        // emitted, so the stored token already matches the one handed to the view.
                        saveTokenUseCase(it.scope, it.accessToken, it.refreshToken, it.expiresIn)
                        mutableEvents.emit(
                            HospitalDetailWebEvent.EventResult.SetUserToken(it.accessToken, type)
                        )
                    }
            }
        }
    }

    /**
     * Dispatches one view event. Several handlers launch their own coroutine, so this coroutine
     * can finish before their results are emitted.
     */
    fun onEvent(event: HospitalDetailWebEvent.Event) {
        viewModelScope.launch {
            when (event) {
                is HospitalDetailWebEvent.Event.SetHospitalData -> {
                    setHospitalData(event.hospital)
                }

                // Like the other hospital-dependent branches, this throws if it arrives before
                // hospital data is set.
                HospitalDetailWebEvent.Event.RequestDdocdocClick -> {
                    mutableEvents.emit(
                        HospitalDetailWebEvent.EventResult.RequestDdocdoc(requireHospitalDetail().hospital)
                    )
                }

                HospitalDetailWebEvent.Event.LeftButtonClick -> {
                    setLeftButtonClickResult()
                }

                HospitalDetailWebEvent.Event.RightButtonClick -> {
                    setRightButtonClickResult()
                }

                // Builds a LatLng from the stored position's lat and lng and sends it with the
                // hospital title for directions.
                HospitalDetailWebEvent.Event.GoFindLoad -> {
                    requireHospitalDetail().hospital.section.info.place.position.let {
                        mutableEvents.emit(
                            HospitalDetailWebEvent.EventResult.GoFindLoad(
                                requireHospitalDetail().hospital.title,
                                LatLng(it.lat, it.lng)
                            )
                        )
                    }
                }

                is HospitalDetailWebEvent.Event.ShareKakaoTalk -> {
                    mutableEvents.emit(
                        HospitalDetailWebEvent.EventResult.ShareKakaoTalk(
                            event.url,
                            requireHospitalDetail().hospital
                        )
                    )
                }

                is HospitalDetailWebEvent.Event.SetBottomButtonVisibility -> {
                    // A plain state update, so the latest value wins and repeated equal values
                    // cause no new emission.
                    mutableBottomButtonVisible.value = event.visible
                }

                HospitalDetailWebEvent.Event.SelectReceiptToday -> {
                    selectTodayResult()
                }

                HospitalDetailWebEvent.Event.SelectReservation -> {
                    mutableEvents.emit(
                        HospitalDetailWebEvent.EventResult.GoReservation(requireHospitalDetail().hospital)
                    )
                }

                is HospitalDetailWebEvent.Event.GetUserToken -> {
                    // The token work runs in its own coroutine, so this branch returns at once.
                    getUserToken(event.type)
                }

                is HospitalDetailWebEvent.Event.SendToFA -> {
                    // Only the title and selected position are passed on; the referring screen,
                    // keyword and keyword type go through as empty strings.
                    sendFirebaseEvent(event.title, "", "", "", event.selectedPosition)
                }

                is HospitalDetailWebEvent.Event.RequestLogEvent -> {
                    requestLogEvent(event.type)
                }
            }
        }
    }

    /**
     * Sends a log event for the current hospital; errors go to ErrorHandler rather than to the
     * view.
     */
    private fun requestLogEvent(type: LogEventType) {
        // Returns early before data is loaded, so a log request sent that early is dropped rather
        // than throwing.
        hospitalDetail ?: return

        viewModelScope.launch {
            val request = LogEvent(
                hospitalId = requireHospitalDetail().hospital.id,
                type = type
            ).toRequest()

            // The empty collect() only runs the request flow; any result it returns is ignored.
            postLogEventUseCase(request)
                .catch {
                    ErrorHandler.handle(it)
                }
                .collect()
        }
    }

    /**
     * Runs the same office check as the receipt branch of the left button, whatever the button
     * state is.
     */
    private fun selectTodayResult() {
        viewModelScope.launch {
            if (officeStateHandler.isNonePossible(requireHospitalDetail().receiptOfficeResult)) {
                mutableEvents.emit(
                    HospitalDetailWebEvent.EventResult.NonePossibleOffices(
                        requireHospitalDetail().receiptOfficeResult?.toDomain()
                    )
                )
            } else {
                mutableEvents.emit(
                    HospitalDetailWebEvent.EventResult.GoReceipt(requireHospitalDetail().hospital)
                )
            }
        }
    }

    /**
     * Defaults let callers pass only the screen name. The early return keeps analytics from
     * running before hospital data exists.
     */
    private fun sendFirebaseEvent(
        screenName: String,
        refScreenName: String = "",
        keyword: String = "",
        keywordType: String = "",
        selectNumber: Int = 0
    ) {
        hospitalDetail ?: return

        val hospitalName = requireHospitalDetail().hospital.title
        // The department falls back from name to fullName to an empty string; with name null and
        // fullName "Internal Medicine", deptName is "Internal Medicine".
        val deptName =
            requireHospitalDetail().hospital.mainDepartment.name
                ?: requireHospitalDetail().hospital.mainDepartment.fullName ?: ""

        Analytics.instance.sendEvent(
            screenName,
            buildFirebaseEventParams(
                hospitalName,
                deptName,
                keywordType,
                keyword,
                refScreenName,
                this@HospitalDetailWebViewModel,
                selectNumber,
                screenName
            )
        )
    }

    /**
     * Stores the hospital and derives the button state. For receipt hospitals it first fetches
     * office data, and it emits SetHospitalDataComplete on every path.
     */
    private fun setHospitalData(response: HospitalDetailEntity.Response) {
        viewModelScope.launch {
            // Only hospitals flagged isReceipt need office data; others are stored right away with
            // a null office result.
            if (response.isReceipt) {
                getReceiptTelvoLinListUseCase(ReceiptTelvoLinEntity.Request(response.id))
                    .catch {
                        handleError(it)

                        // A failed fetch still stores the hospital with no office result, so the
                        // screen can work, and handleError reports the error.
                        hospitalDetail = HospitalDetail(response, receiptOfficeResult = null)
                        mutableButtonState.value = hospitalDetailButtonStateHandler.toButtonState(
                            requireHospitalDetail()
                        )
                    }
                    .onCompletion {
                        // onCompletion sits downstream of catch, so the completion event is sent
                        // after success and after a handled failure.
                        mutableEvents.emit(
                            HospitalDetailWebEvent.EventResult.SetHospitalDataComplete(
                                response.id
                            )
                        )
                    }
                    .collect {
                        // Each emitted office result replaces hospitalDetail and recomputes the
                        // button state, so the last emission is the one kept.
                        hospitalDetail = HospitalDetail(response, receiptOfficeResult = it)
                        mutableButtonState.value = hospitalDetailButtonStateHandler.toButtonState(
                            requireHospitalDetail()
                        )
                    }
            } else {
                // Stores the data and derives the button state before signalling completion, so
                // the view sees a ready state when it reacts.
                hospitalDetail = HospitalDetail(response, receiptOfficeResult = null)
                mutableButtonState.value = hospitalDetailButtonStateHandler.toButtonState(
                    requireHospitalDetail()
                )
                mutableEvents.emit(HospitalDetailWebEvent.EventResult.SetHospitalDataComplete(response.id))
            }
        }
    }

    /**
     * The left button opens GoSolriVia for Nme-bearing states and All, and opens receipt for
     * receipt-only or receipt plus reservation states.
     */
    private fun setLeftButtonClickResult() {
        viewModelScope.launch {
            // Reads the state when the coroutine runs, not when the click arrives, so a hospital
            // reload in between changes the branch taken.
            when (buttonState.value) {
                is HospitalDetailButtonState.All,
                is HospitalDetailButtonState.OnlyNme,
                is HospitalDetailButtonState.ReceiptNme,
                is HospitalDetailButtonState.ReservationNme -> {
                    mutableEvents.emit(
                        HospitalDetailWebEvent.EventResult.GoSolriVia(requireHospitalDetail().hospital)
                    )
                }

                is HospitalDetailButtonState.OnlyReceipt,
                is HospitalDetailButtonState.ReceiptReservation -> {
                    // Same rule as selectTodayResult: with no possible office, NonePossibleOffices
                    // is emitted instead of GoReceipt.
                    if (officeStateHandler.isNonePossible(requireHospitalDetail().receiptOfficeResult)) {
                        mutableEvents.emit(
                            HospitalDetailWebEvent.EventResult.NonePossibleOffices(
                                requireHospitalDetail().receiptOfficeResult?.toDomain()
                            )
                        )
                    } else {
                        mutableEvents.emit(
                            HospitalDetailWebEvent.EventResult.GoReceipt(requireHospitalDetail().hospital)
                        )
                    }
                }

                else -> {
                    // No Work
                }
            }
        }
    }

    /**
     * Asks the view to choose a treatment date, seeded from the office data of the current
     * hospital.
     */
    private fun setReceiptReservationClickResult() {
        viewModelScope.launch {
            // isToday is true only when the office state is exactly Open; every other state gives
            // false.
            val isToday =
                officeStateHandler.getState(requireHospitalDetail().receiptOfficeResult) == OfficeState.Open
            // The pair from getAddressPair is destructured in order, the first value as startTime
            // and the second as endTime.
            val (startTime, endTime) = officeStateHandler.getAddressPair(
                requireHospitalDetail().receiptOfficeResult
            )
            mutableEvents.emit(
                HospitalDetailWebEvent.EventResult.SelectTreatmentDate(
                    isToday,
                    startTime,
                    endTime
                )
            )
        }
    }

    /**
     * The right button handles reservation or receipt, and All goes to date selection.
     * OnlyReceipt, OnlyNme and None match the else branch and do nothing.
     */
    private fun setRightButtonClickResult() {
        viewModelScope.launch {
            when (buttonState.value) {
                // 접수 + 예약
                is HospitalDetailButtonState.All -> {
                    // This launches another coroutine, so the date event comes after this one
                    // finishes.
                    setReceiptReservationClickResult()
                }
                // 접수

                is HospitalDetailButtonState.ReceiptNme -> {
                    if (officeStateHandler.isNonePossible(requireHospitalDetail().receiptOfficeResult)) {
                        mutableEvents.emit(
                            HospitalDetailWebEvent.EventResult.NonePossibleOffices(
                                requireHospitalDetail().receiptOfficeResult?.toDomain()
                            )
                        )
                    } else {
                        mutableEvents.emit(
                            HospitalDetailWebEvent.EventResult.GoReceipt(requireHospitalDetail().hospital)
                        )
                    }
                }
                // 예약

                is HospitalDetailButtonState.ReservationNme,
                is HospitalDetailButtonState.OnlyReservation,
                is HospitalDetailButtonState.ReceiptReservation -> {
                    mutableEvents.emit(
                        HospitalDetailWebEvent.EventResult.GoReservation(requireHospitalDetail().hospital)
                    )
                }

                else -> {
                    // No Work
                }
            }
        }
    }

    companion object {
        /**
         * Builds the analytics parameter list. The hospital name always comes first, and the
         * remaining entries depend on whether the screen is the detail screen.
         */
        private fun buildFirebaseEventParams(
            hospitalName: String,
            categoryName: String,
            keywordType: String,
            keyword: String,
            refScreenName: String,
            model: HospitalDetailWebViewModel,
            selectNumber: Int,
            screenName: String
        ): ArrayList<FirebaseEventParams> {
            val params = arrayListOf<FirebaseEventParams>()
            params.add(FirebaseEventParams(FirebaseEventProperty.HOSPITAL_NAME, hospitalName))

            // Any screen other than "hospitaldetail" gets exactly two entries: hospital name and
            // category name.
            if (screenName != "hospitaldetail") {
                params.add(
                    FirebaseEventParams(
                        FirebaseEventProperty.HOSPITAL_CATEGORY_NAME,
                        categoryName
                    )
                )
            } else {
                params.add(FirebaseEventParams(FirebaseEventProperty.KEYWORD_TYPE, keywordType))
                params.add(FirebaseEventParams(FirebaseEventProperty.KEYWORD, keyword))
                params.add(FirebaseEventParams(FirebaseEventProperty.REF_SCREEN_NAME, refScreenName))
                // DDOCDOC is "Y" when the hospital allows receipt or reservation. With isReceipt
                // false and isReservation true it is "Y", and that call returns six entries.
                params.add(
                    FirebaseEventParams(
                        FirebaseEventProperty.DDOCDOC,
                        if (model.requireHospitalDetail().hospital.isReceipt
                            || model.requireHospitalDetail().hospital.isReservation
                        ) {
                            "Y"
                        } else {
                            "N"
                        }
                    )
                )
                params.add(
                    FirebaseEventParams(
                        FirebaseEventProperty.SELECT_NUMBER,
                        selectNumber
                    )
                )
            }
            // A new list is built on each call, so callers never share it.
            return params
        }
    }
}
