/*
 * Turns each screen action into a flow of side effects for the password prompt that must pass
 * before documents open. The entry action only logs a screen view. A bottom-sheet button either
 * closes the sheet or confirms the password through postPasswordConfirmUseCase, and agreeing users
 * who are not guests first call postPrescriptionAgreementUseCase. Each outcome becomes either a
 * result carrying the password and an agreement flag, or an error sent to a snackbar or the
 * password field as errorParser decides. Every button path ends by emitting OnDismiss.
 */
package app.document.password2

import analytics.AnalyticsManager
import app.config.ErrorMessageProvider
import app.config.UserSession
import com.valdevio.dallalia.domain.usecase.document.PostPasswordConfirmUseCase
import com.valdevio.dallalia.domain.usecase.prescription.PostPrescriptionAgreementUseCase
import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf


/**
 * Holds only injected collaborators and no mutable state, so one instance can serve any number of
 * process calls.
 */
class PasswordConfirmProcessor(
    private val analytics: AnalyticsManager,
    private val userManager: UserSession,
    private val postPasswordConfirmUseCase: PostPasswordConfirmUseCase,
    private val postPrescriptionAgreementUseCase: PostPrescriptionAgreementUseCase,
    private val errorParser: ErrorMessageProvider
) {

    /**
     * The flow builder is cold: nothing, not even the analytics event, runs until the returned
     * flow is collected, and each collection repeats the work.
     */
    fun process(action: PolicyAction): Flow<PolicySideEffect> = flow {
        // Actions that match neither branch emit nothing.
        when (action) {
            is PolicyAction.OnEntryScreen -> {
                analytics.logEvent(AnalyticsManager.AnalyticsEvent.screenView("모바일 서류 열람 비밀번호"))
            }

            is PolicyAction.OnClickBottomSheetButton -> {
                // Agreeing guests skip the agreement request, while other users send it before the
                // password check.
                if (action.isAgree) {
                    if (userManager.isGuest()) {
                        // Confirmation params pair the password, turned into a String, with the
                        // session's userDi.
                        val params = DocumentPasswordEntity.Request.Create(String(action.password), userManager.userDi)
                        // Each Result from the confirm flow is folded on its own. On success the
                        // result is emitted before OnDismiss, so the receiver gets the password
                        // before the sheet is told to close.
                        postPasswordConfirmUseCase(params).collect { result ->
                            result.fold(
                                onSuccess = {
                                    emit(PolicySideEffect.SendToDocumentBrowserResult(action.password, true))
                                    emit(PolicySideEffect.OnDismiss)
                                },
                                onFailure = { throwable ->
                                    val (isPasswordError, errorMsg) = errorParser.mapToFailure(throwable)
                                    if (!isPasswordError) {
                                        // mapToFailure yields a flag and a message. For example, a
                                        // throwable mapped to (false, msg) shows msg in a
                                        // snackbar, while (true, msg) sends it to the password
                                        // field. OnDismiss follows in both cases.
                                        emit(PolicySideEffect.SendToSnackBarMessage(errorMsg))
                                    } else {
                                        emit(PolicySideEffect.SendToPasswordError(errorMsg))
                                    }
                                    emit(PolicySideEffect.OnDismiss)
                                }
                            )
                        }
                    } else {
                        // postPrescriptionAgreementUseCase() is called right here, when the chain
                        // is built, and its return value becomes the single element that flowOf
                        // emits.
                        flowOf(postPrescriptionAgreementUseCase()) // 1. 서류 열람 약관 동의 요청
                            .catch { } // 에러 핸들링 (the agreement result is never read)
                            .flatMapLatest { // 2. 비밀번호 검증
                                // The element from the agreement step is ignored. It only makes
                                // the password check start after the agreement call has returned.
                                val params = DocumentPasswordEntity.Request.Create(String(action.password), userManager.userDi)
                                postPasswordConfirmUseCase(params)
                            }
                            .collect { result ->
                                result.fold(
                                    onSuccess = {
                                        emit(PolicySideEffect.SendToDocumentBrowserResult(action.password, true))
                                        emit(PolicySideEffect.OnDismiss)
                                    },
                                    onFailure = { throwable ->
                                        val (isPasswordError, errorMsg) = errorParser.mapToFailure(throwable)
                                        if (!isPasswordError) {
                                            // Failures are split the same way as in the guest
                                            // branch above.
                                            emit(PolicySideEffect.SendToSnackBarMessage(errorMsg))
                                        } else {
                                            emit(PolicySideEffect.SendToPasswordError(errorMsg))
                                        }
                                        emit(PolicySideEffect.OnDismiss)
                                    }
                                )
                            }
                    }
                } else {
                    // 취소 버튼 클릭 시
                    if (action.isRequired) {
                        // 필수 -> 닫기만 수행
                        emit(PolicySideEffect.OnDismiss)
                    } else {
                        // 선택 -> 동의 없이 비밀번호 검증
                        postPasswordConfirmUseCase(DocumentPasswordEntity.Request.Create(String(action.password), userManager.userDi))
                            .collect { result ->
                                result.fold(
                                    onSuccess = {
                                        emit(PolicySideEffect.SendToDocumentBrowserResult(action.password, false))
                                        emit(PolicySideEffect.OnDismiss)
                                    },
                                    onFailure = { throwable ->
                                        val (isPasswordError, errorMsg) = errorParser.mapToFailure(throwable)
                                        if (!isPasswordError) {
                                            // On the optional-cancel path, failures are handled as
                                            // in the agreeing paths. Only the success result
                                            // differs, carrying false as the agreement flag.
                                            emit(PolicySideEffect.SendToSnackBarMessage(errorMsg))
                                        } else {
                                            emit(PolicySideEffect.SendToPasswordError(errorMsg))
                                        }
                                        emit(PolicySideEffect.OnDismiss)
                                    }
                                )
                            }
                    }
                }
            }
        }
    }

    /**
     * The companion object declares no members.
     */
    companion object
}
