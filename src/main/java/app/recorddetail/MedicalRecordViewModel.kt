/*
 * Turns each screen event of the record detail screen into a cold Flow of ViewAction values,
 * reading the ReceptionDetail.Detail snapshot passed in with the event. The caller collects that
 * flow and applies each value as a state update or a side effect. dispatchAction sends reloads and
 * broadcasts to loadMedicalRecordDetail and button events to processAction, and it answers a
 * confirmed password with a single navigation emit. Every helper is a FlowCollector extension, so
 * all of them emit into one collector and the order of ViewActions follows the order of awaited
 * calls. The class keeps no mutable state of its own, and the branch chosen for each event depends
 * only on that event and its snapshot.
 */
package app.recorddetail

import analytics.AnalyticsManager
import analytics.AnalyticsEvent as AnalyticsParams
import app.analytics2.EventTracker
import app.config.ErrorMessageProvider
import app.recorddetail.ScreenEvent as RecordDetailAction
import app.config.SplashConfigStore
import app.reception.detail.ReceptionDetail
import app.remote.MessageApi
import com.valdevio.dallalia.domain.usecase.medical_record.GetMedicalRecordDetailUseCase
import com.valdevio.dallalia.domain.usecase.reception.receipt.PostDeleteReceiptUseCase
import com.valdevio.dallalia.domain.usecase.reception.reservation.CancelReservationUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.reception.record.MedicalRecordEntity
import com.valdevio.dallalia.shared.model.reception.record.PreWaitingsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 수진내역 상세 화면의 액션을 처리해 ViewAction Flow로 변환하는 클래스
 */
class MedicalRecordViewModel(
    // 수진내역 상세 정보 조회를 위한 유스케이스.
    private val getMedicalRecordDetailUseCase: GetMedicalRecordDetailUseCase,
    // 예약 취소 요청을 보내는 유스케이스.
    private val deleteReservationUseCase: CancelReservationUseCase,
    // 접수 취소 요청을 보내는 유스케이스.
    private val postDeleteReceiptUseCase: PostDeleteReceiptUseCase,
    // 내 앞 대기 현황 조회를 위한 Repository.
    private val medicalRecordRepository: MessageApi,
    // 상세 응답을 UI 모델로 변환할 때 사용하는 컨텍스트 제공자.
    private val appContextProvider: SplashConfigStore,
    // Dfinery 이벤트 로깅을 관리하는 매니저.
    private val dfineryManager: EventTracker,
    // Analytics 이벤트를 전송하는 매니저.
    private val analyticsManager: AnalyticsManager,
    // 네트워크 및 도메인 오류를 사용자 친화적 메시지로 변환하는 파서.
    private val networkErrorParser: ErrorMessageProvider,
) {

    // 대기현황 화면 이름 (Analytics)
    private val screenTitle: String =
        "내 앞 대기 상황"

    // MVI Intent(사용자 액션 또는 시스템 이벤트) 처리
    fun dispatchAction(
        action: RecordDetailAction,
        state: ReceptionDetail.Detail,
    ): Flow<ViewAction> = flow {
        // Nothing here runs until the returned flow is collected. For OnResume, the progress show,
        // InitializeState (or an error snackbar) and the progress hide are all emitted first, and
        // the screen view is logged only after loadMedicalRecordDetail returns.
        when (action) {
            // 화면 재진입 시 수진내역 상세 데이터를 다시 로드
            is RecordDetailAction.OnResume -> {
                // 수진내역 상세 조회
                loadMedicalRecordDetail(state, action.receptionId)

                // 화면 Tracking
                analyticsManager.logScreenView(
                    event = AnalyticsManager.AnalyticsEvent.screenView(
                        screenName = "진료내역 상세",
                    ),
                )
            }

            // 메시지 수신 시 데이터 재호출
            is RecordDetailAction.OnReceiveBroadCast -> {
                // The broadcast path reloads with the receptionId stored in the snapshot, not one
                // carried by the action. The waiting-count refresh is chained through onFinally,
                // so it starts only after the detail flow has completed.
                loadMedicalRecordDetail(
                    detail = state,
                    receptionId = state.receptionId,
                    onFinally = {
                        if (state.isVisiblePreWaitingsDialog) {
                            // isVisiblePreWaitingsDialog comes from the snapshot taken at dispatch
                            // time, so counts are refetched only if the dialog was open when the
                            // broadcast arrived. The update then keeps the dialog visible and
                            // replaces both counts with the fresh response.
                            loadPreWaitings(
                                state.receptionId,
                                onLoaded = { response ->
                                    emit(
                                        ViewAction.StateUpdate.UpdateIsVisiblePreWaitingsDialog(
                                            isVisible = true,
                                            waitingCounts = response.waitingCounts,
                                            waitingGroupCounts = response.groupCount,
                                        )
                                    )
                                },
                            )
                        }
                    },
                )
            }

            // UI 버튼 클릭 이벤트
            is RecordDetailAction.ButtonEvent -> {
                // Every ButtonEvent subtype is handed to processAction together with the same
                // snapshot.
                processAction(state, action)
            }

            // 비밀번호 확인 후 건강검진 결과 화면 이동
            is RecordDetailAction.OnConfirmPassword -> {
                // If the snapshot has no solriViaPaperId, the confirmed password is dropped and
                // nothing is emitted. Otherwise the password and agreement flag travel with the
                // navigation action.
                state.solriViaPaperId?.let { solriViaPaperId ->
                    emit(
                        ViewAction.SideEffect.Navigation.SolriViaResult(
                            paperId = solriViaPaperId,
                            paperPassword = action.password,
                            isAgree = action.isAgree,
                        )
                    )
                }
            }
        }
    }

    // 수진내역 상세 정보를 로드하는 함수
    private suspend fun FlowCollector<ViewAction>.loadMedicalRecordDetail(
        detail: ReceptionDetail.Detail,
        receptionId: String,
        onFinally: suspend () -> Unit = {},
    ) {
        // The use case's flow is collected inside this collector, so the onStart and onCompletion
        // emits wrap whatever results it produces, in that order.
        getMedicalRecordDetailUseCase(receptionId)
            .onStart {
                // This is emitted before the use case yields its first value, so the progress
                // dialog appears even if the flow ends without any result.
                emit(ViewAction.StateUpdate.UpdateIsVisibleProgressDialog(isVisible = true))
            }
            .onCompletion {
                // onCompletion runs when the use-case flow ends normally and also when it ends
                // with an exception. Hiding the dialog here means an error does not leave the
                // progress dialog on screen.
                emit(ViewAction.StateUpdate.UpdateIsVisibleProgressDialog(isVisible = false))
                // The callback runs after the hide emit. For example, the cancel paths close the
                // cancel dialog only after the refreshed InitializeState, or its error snackbar,
                // has already been emitted.
                onFinally()
            }
            .collect { state ->
                when (state) {
                    is UiState.Success -> {
                        // Only Success and Error are acted on. Any other UiState value falls into
                        // the empty else branch and emits nothing.
                        handleDetailResponse(detail, state.data)
                    }
                    is UiState.Error -> {
                        val error = state.error
                        // The parser turns the failure into user-facing text. The error is
                        // reported as a snackbar value, so the error state does not end this flow.
                        val message = networkErrorParser.getMessageFor(error)
                        emit(ViewAction.SideEffect.ShowSnackBar(errorMessage = message))
                    }
                    else -> {}
                }
            }
    }

    // 수진내역 상세 응답 처리 및 UI 모델 변환
    private suspend fun FlowCollector<ViewAction>.handleDetailResponse(
        detail: ReceptionDetail.Detail,
        response: MedicalRecordEntity.DetailResponse,
    ) {
        // This when has only an else branch, so every response goes down the mapping path.
        when {
            else -> {
                // A new MedicalRecordMapper is built from appContextProvider for each response. It
                // combines the dispatch-time snapshot with the server response into one UI model.
                val uiModel = MedicalRecordMapper(appContextProvider).toUiModel(detail, response)
                // The whole mapped model is handed to the caller in a single InitializeState
                // action.
                emit(ViewAction.StateUpdate.InitializeState(uiModel))
            }
        }
    }

    // 내 앞 대기 현황 정보를 조회하는 함수
    private suspend fun FlowCollector<ViewAction>.loadPreWaitings(
        receptionId: String,
        onLoaded: suspend (PreWaitingsEntity.Response) -> Unit,
    ) {
        // runCatching catches any Throwable from the call and from the cast on the next line, and
        // hands it to onFailure. On success, onLoaded runs before the waiting-screen view is
        // logged, so the dialog update is emitted first. The screen view is logged only when the
        // lookup succeeds.
        runCatching {
            // The value returned by getNotificationList is cast to PreWaitingsEntity.Response. If
            // it is some other type, the ClassCastException is caught above and surfaces as an
            // error snackbar.
            medicalRecordRepository.getNotificationList(receptionId) as PreWaitingsEntity.Response
        }.onSuccess { response ->
            onLoaded(response)

            // 대기번호조회 Analytics
            analyticsManager.logScreenView(
                event = AnalyticsManager.AnalyticsEvent.screenView(
                    screenName = screenTitle,
                ),
            )
        }.onFailure { t ->
            val message = networkErrorParser.getMessageFor(t)
            // On failure onLoaded is never called, so no dialog update is emitted. A dialog opened
            // by the button stays closed, and one refreshed by a broadcast keeps its old counts.
            emit(ViewAction.SideEffect.ShowSnackBar(errorMessage = message))
        }
    }

    // UI 버튼 이벤트를 처리하고 해당하는 화면 이동이나 상태 변경을 수행하는 함수
    private suspend fun FlowCollector<ViewAction>.processAction(
        detail: ReceptionDetail.Detail,
        action: RecordDetailAction.ButtonEvent,
    ) {
        // Each branch reads only the dispatch-time snapshot. Most branches emit a single
        // navigation or state action, while the waiting-count and cancel-confirm buttons make
        // network calls before emitting. For example, SolriViaResultButton navigates with the
        // paper id when isDecrypted is true or null, and only an explicit false leads to
        // NavigateWithoutArgs. A null paper id makes that button emit nothing.
        when (action) {
            // 영유아검진 화면 이동
            RecordDetailAction.ButtonEvent.InfantExaminationButton -> {
                // 진료내역 화면 > 영유아검진 버튼 클릭
                emit(
                    ViewAction.SideEffect.Navigation.InfantExamination(
                        familyMemberId = detail.familyMemberId,
                        receptionId = detail.receptionId,
                        hospitalId = detail.hospitalId,
                        reservationDateText = detail.reservationDateText,
                    )
                )
            }

            // 문진표 화면 이동
            RecordDetailAction.ButtonEvent.QuestionnaireButton -> {
                // 진료내역 화면 > 문진표
                emit(
                    ViewAction.SideEffect.Navigation.Questionnaire(
                        questionnaireId = detail.questionnaireId,
                        questionnaireAnswerId = detail.questionnaireAnswerId,
                        familyMemberId = detail.familyMemberId,
                        unitKey = detail.unitKey,
                        receptionId = detail.receptionId,
                        hospitalId = detail.hospitalId,
                        hospitalTitle = detail.hospitalTitle,
                    )
                )
            }

            // 진료서류 리스트 이동
            RecordDetailAction.ButtonEvent.DocumentListButton -> {
                // 진료내역 화면 > 진료서류 보기 버튼 클릭
                emit(
                    ViewAction.SideEffect.Navigation.DocumentList(
                        receptionId = detail.receptionId,
                        hospitalTitle = detail.hospitalTitle,
                    )
                )
            }

            // 검사결과 화면 이동
            RecordDetailAction.ButtonEvent.InspectionResultButton -> {
                // 진료내역 화면 > 검사결과 보기 버튼 클릭
                // 검사결과 이동
                detail.inspectionPaperId?.let { inspectionId ->
                    emit(ViewAction.SideEffect.Navigation.InspectionResult(paperId = inspectionId))
                }
            }

            // 건강검진 결과 화면 이동
            RecordDetailAction.ButtonEvent.SolriViaResultButton -> {
                // 건강검진 결과보기 버튼 클릭
                detail.solriViaPaperId?.let { solriViaPaperId ->
                    if (detail.isDecrypted != false) { // 건강검진 결과 복호화 되었을때
                        // 조회내역있음
                        emit(
                            ViewAction.SideEffect.Navigation.SolriViaResult(
                                paperId = solriViaPaperId,
                            )
                        )
                    }else{
                        // 조회내역없음.
                        emit(ViewAction.SideEffect.Navigation.NavigateWithoutArgs)
                    }
                }
            }

            // 건강검진 검진항목 화면 이동
            RecordDetailAction.ButtonEvent.SolriViaExaminationButton -> {
                // When the snapshot has no nmeTargetId, the button press emits nothing.
                detail.nmeTargetId?.let { nmeTargetId ->
                    // 건강검진 검진항목 버튼 클릭
                    emit(
                        ViewAction.SideEffect.Navigation.SolriViaExamination(
                            nmeTargetId = nmeTargetId,
                        )
                    )
                }
            }

            // 병원 상세 정보 화면으로 이동 (병원 정보 박스 클릭)
            RecordDetailAction.ButtonEvent.HospitalInfoButton -> {
                // 진료내역 화면 > 병원정보 Box 클릭한 경우
                emit(
                    ViewAction.SideEffect.Navigation.HospitalDetail(
                        hospitalId = detail.hospitalId,
                        hospitalTitle = detail.hospitalTitle,
                    )
                )
            }

            // 예약/접수 취소 다이얼로그 표시
            RecordDetailAction.ButtonEvent.CancelButton -> when (detail.cancelButtonState.buttonType) {
                // CANCEL only opens the confirmation dialog. The cancel request itself is sent
                // later, when CancelDialogConfirmButton arrives.
                ReceptionDetail.Detail.CancelState.ButtonType.CANCEL -> {
                    // 예약 취소 버튼 클릭
                    emit(ViewAction.StateUpdate.UpdateIsVisibleCancelDialog(isVisible = true))
                }

                // CALL_DIAL uses the hospital phone number held in the snapshot instead of a
                // cancel request.
                ReceptionDetail.Detail.CancelState.ButtonType.CALL_DIAL -> {
                    // 전화 연결 버튼 클릭
                    if (detail.hospitalTel.isEmpty()) {
                        // An empty hospitalTel produces a fixed snackbar instead of a dial action
                        // with no number.
                        emit(ViewAction.SideEffect.ShowSnackBar(errorMessage = "등록된 전화번호가 없습니다."))
                    } else {
                        emit(ViewAction.SideEffect.CallDial(hospitalTel = detail.hospitalTel))
                    }
                }

                // NONE emits nothing, so the flow completes without any ViewAction.
                ReceptionDetail.Detail.CancelState.ButtonType.NONE -> {
                    // 아무 동작 없음
                }
            }

            // 뒤로가기 버튼 클릭
            RecordDetailAction.ButtonEvent.BackButton -> {
                // 진료내역 상세 화면 Top Bar > 뒤로가기 클릭
                emit(ViewAction.SideEffect.EmptySideEffect)
            }

            // 대기 현황 정보 로드 및 다이얼로그 표시
            RecordDetailAction.ButtonEvent.PreWaitingsButton -> {
                // Dfinery Logging
                dfineryManager.logEvent(
                    EventTracker.EventName.RECEIPT_ORDER_CLICK.eventName,
                )

                // 대기번호 조회
                loadPreWaitings(
                    receptionId = detail.receptionId,
                    onLoaded = { response ->
                        emit(
                            ViewAction.StateUpdate.UpdateIsVisiblePreWaitingsDialog(
                                isVisible = true,
                                waitingCounts = response.waitingCounts,
                                waitingGroupCounts = response.groupCount,
                            )
                        )
                    },
                )
            }

            // 피드백 제출 링크로 외부 브라우저 이동
            RecordDetailAction.ButtonEvent.PreWaitingsDialogSubmitFeedbackButton -> {
                // 피드백 폼 열기
                emit(ViewAction.SideEffect.MoveToExternalBrowser(url = "https://forms.example/feedback"))

                // 의견 보내기 버튼 Tracking
                analyticsManager.logEvent(
                    eventName = "click",
                    params = mapOf(
                        AnalyticsParams.AnalyticsParamKey.SCREEN_NAME.title to screenTitle,
                        AnalyticsParams.AnalyticsParamKey.OBJECT_SECTION.title to "피드백",
                        AnalyticsParams.AnalyticsParamKey.OBJECT_TYPE.title to "button",
                        AnalyticsParams.AnalyticsParamKey.OBJECT_NAME.title to "의견 보내기",
                    )
                )
            }

            // 대기 현황 다이얼로그 확인 버튼 클릭 (다이얼로그 닫기)
            RecordDetailAction.ButtonEvent.PreWaitingsDialogConfirmButton -> {
                // Closing the dialog sends back the counts already held in the snapshot. Only
                // visibility changes to false, and the stored waiting numbers stay as they were.
                emit(
                    ViewAction.StateUpdate.UpdateIsVisiblePreWaitingsDialog(
                        isVisible = false,
                        waitingCounts = detail.waitingCounts,
                        waitingGroupCounts = detail.waitingGroupCounts,
                    )
                )
            }

            // 예약/접수 취소 다이얼로그 확인 버튼 클릭 (취소 요청 전송)
            RecordDetailAction.ButtonEvent.CancelDialogConfirmButton -> {
                // Only ReceptionType.Receipt uses the receipt cancel use case, and every other
                // reception type falls to the reservation cancel branch. In both branches, collect
                // emits its snackbar first, and then onCompletion reloads the detail and closes
                // the cancel dialog. The reload runs after success and after error, so the screen
                // shows the server's state either way.
                when (detail.receptionType) {
                    // 접수 취소 요청
                    is ReceptionDetail.Detail.ReceptionType.Receipt -> {
                        // 접수취소 버튼 클릭
                        postDeleteReceiptUseCase(detail.receptionId)
                            .onCompletion {
                                // 취소 요청 완료 후 상세 재조회 및 Dialog 닫기
                                loadMedicalRecordDetail(
                                    detail = detail,
                                    receptionId = detail.receptionId,
                                    onFinally = {
                                        emit(
                                            ViewAction.StateUpdate.UpdateIsVisibleCancelDialog(
                                                isVisible = false
                                            )
                                        )
                                    },
                                )
                            }.collect { state ->
                                when (state) {
                                    is UiState.Success -> {
                                        // A successful receipt cancel gives this order: the
                                        // confirmation snackbar, the completion tracking event
                                        // with the hospital id, then from onCompletion the
                                        // progress shown, InitializeState, the progress hidden and
                                        // the cancel dialog closed.
                                        emit(ViewAction.SideEffect.ShowSnackBar(errorMessage = "접수가 취소 되었습니다."))

                                        // 접수취소 완료 Tracking
                                        dfineryManager.logEvent(
                                            EventTracker.EventName.RECEIPT_RETRACT_COMPLETE.eventName,
                                            mapOf(
                                                EventTracker.EventParam.HOSPITAL_ID.key to detail.hospitalId
                                            ),
                                        )
                                    }

                                    is UiState.Error -> {
                                        val error = state.error
                                        // A failed receipt cancel shows the parsed message. The
                                        // dialog still closes afterwards, because the onCompletion
                                        // reload runs regardless of the result.
                                        val message = networkErrorParser.getMessageFor(error)
                                        emit(ViewAction.SideEffect.ShowSnackBar(errorMessage = message))
                                    }

                                    else -> {}
                                }
                            }
                    }

                    // 예약 취소 요청
                    else -> {
                        // 예약취소 버튼 클릭
                        deleteReservationUseCase(detail.receptionId)
                            .onCompletion {
                                // 취소 요청 완료 후 상세 재조회 및 Dialog 닫기
                                loadMedicalRecordDetail(
                                    detail = detail,
                                    receptionId = detail.receptionId,
                                    onFinally = {
                                        emit(
                                            ViewAction.StateUpdate.UpdateIsVisibleCancelDialog(
                                                isVisible = false
                                            )
                                        )
                                    },
                                )
                            }.collect { state ->
                                when (state) {
                                    is UiState.Success -> {
                                        // Unlike the receipt branch, a successful reservation
                                        // cancel logs no tracking event; it only emits the
                                        // confirmation snackbar.
                                        emit(ViewAction.SideEffect.ShowSnackBar(errorMessage = "예약이 취소 되었습니다."))
                                    }

                                    is UiState.Error -> {
                                        val error = state.error
                                        // A failed reservation cancel is shown as a snackbar. The
                                        // following reload and the closing of the cancel dialog
                                        // still run through onCompletion.
                                        val message = networkErrorParser.getMessageFor(error)
                                        emit(ViewAction.SideEffect.ShowSnackBar(errorMessage = message))
                                    }

                                    else -> {}
                                }
                            }
                    }
                }
            }

            // 예약/접수 취소 다이얼로그 취소 버튼 클릭 (다이얼로그 닫기)
            RecordDetailAction.ButtonEvent.CancelDialogCancelButton -> {
                // 예약 접수취소 취소 버튼 클릭
                emit(ViewAction.StateUpdate.UpdateIsVisibleCancelDialog(isVisible = false))
            }
        }
    }

}
