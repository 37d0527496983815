/*
 * Turns each timer event into a cold flow of new share states and one-off share effects for the
 * caller to collect. Code issuance goes through the use case, sets a per-user waiting flag in the
 * preference store, and fills the state's code and both times from the result. The countdown,
 * messaging-share, clipboard and cancel events work only from the state passed in. Each branch,
 * and any exception thrown inside it, goes through one catch that turns the error into a snackbar
 * effect.
 */
package app.family.share

import config.BuildFlags
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.base.onFailure
import com.valdevio.dallalia.shared.model.base.onSuccess
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.ui.event.TimerEvent
import app.viewmodel2.ShareContract
import com.valdevio.dallalia.domain.usecase.family.GetFamilyShareCodeUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import preference.PreferenceStore

/**
 * FamilyShareHandler - 가족정보 공유 로직 처리
 *
 * 역할:
 * 1. 타이머 시작/종료 처리
 * 2. 공유코드 발급 요청
 * 3. 공유 코드를 클립보드/메시지로 전송
 * 4. 카운트다운 처리
 *
 * @property sharedPreference 로컬 저장소 (공유 상태 저장)
 * @property getFamilyShareCodeUseCase 가족 공유 코드 발급 유스케이스
 * @property userManagerInterceptor 사용자 정보 가져오기
 * @property networkErrorParser 에러 메시지 변환
 */
class FamilyShareHandler(
    private val sharedPreference: PreferenceStore,
    private val getFamilyShareCodeUseCase: GetFamilyShareCodeUseCase,
    private val userManagerInterceptor: UserSession,
    private val networkErrorParser: ErrorMessageProvider
) {
    companion object

    /**
     * handleAction() - 타이머 이벤트 처리
     *
     * TimerEvent의 각 상태에 따라 적절한 처리를 수행하고
     * ShareContract 이벤트를 emit하여 ViewModel 업데이트
     */
    fun handleAction(action: TimerEvent, state: ShareContract.State): Flow<ShareContract> = flow {
        when (action) {
            TimerEvent.StartTimer -> {
                emit(ShareContract.ShareEffect.ShareDismissed)
                val j = getFamilyShareCodeUseCase.execute()
                j.onSuccess {
                    emit(ShareContract.ShareEffect.ShareCompleted)
                    // The key is the fixed prefix plus the current user id, so each account on the
                    // device keeps its own waiting flag.
                    sharedPreference.putBoolean("WAITING_SHARE_ACCOUNT" + userManagerInterceptor.userId, true)
                    with((it as UiState.Success).data) {
                        // Both originTime and remainTime start at expiresIn, so a later countdown
                        // starts from the full lifetime.
                        emit(state.copy(code = code, originTime = expiresIn, remainTime = expiresIn))
                    }
                }.onFailure { error ->
                    emit(ShareContract.ShareEffect.ShareCompleted)
                    emit(ShareContract.ShareEffect.ShowSnackBar(networkErrorParser.getMessageFor((error as UiState.Error).error)))
                }
            }
            is TimerEvent.SetOnCountDown -> {
                // Emits remainTime down to 1 with a one-second pause after each, so 3 gives 3, 2,
                // 1 over about three seconds; 0 is never emitted, and a value of 0 or less emits
                // nothing.
                for (i in state.remainTime downTo 1) {
                    emit(state.copy(remainTime = i))
                    delay(1000L)
                }
            }
            TimerEvent.ResetTimer -> {
                val deepLinkUrl = if (BuildFlags.isProduction) {
                    "https://share.example/api/v1/click/TRACKER_ID?deeplink_custom_path=dallalia%3A%2F%2FfamilyshareEntercode%3Fcode%3D${state.code}"
                } else {
                    "https://share-test.example/api/v1/click/TEST_TRACKER_ID?deeplink_custom_path=sayuptest%3A%2F%2FfamilyshareEntercode%3Fcode%3D${state.code}&abx_tracker_id=TEST_TRACKER_ID"
                }
                // When no user info is available, the sender name falls back to an empty string.
                emit(ShareContract.ShareEffect.ShareCodeToKakao(userManagerInterceptor.getUserInfo()?.name ?: "", state.code, deepLinkUrl))
            }
            TimerEvent.StopTimer -> {
                emit(ShareContract.ShareEffect.ShareCodeToClipBoard(state.code))
                emit(ShareContract.ShareEffect.ShareCancelled)
            }
            TimerEvent.PauseTimer -> {
                emit(ShareContract.ShareEffect.ShareCancelled)
            }
        }
    }.catch {
        // Only exceptions from the flow above are caught here; once one is caught, that flow ends,
        // so a running countdown stops at that point.
        emit(ShareContract.ShareEffect.ShowSnackBar(networkErrorParser.getMessageFor(it)))
    }
}
