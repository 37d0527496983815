package app.membership.signup2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.global.AppGlobals
import app.helpers.ErrorHandler
import com.valdevio.dallalia.domain.usecase.hospital.GetHospitalPrerequisitesUseCase
import com.valdevio.dallalia.domain.usecase.membership.GetDeepLinkMembershipStateCheckUseCase
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.Destination
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ReceptionViewModel - 접수 화면 ViewModel
 *
 * @property savedStateHandler NavArgs 데이터를 가져오기 위한 핸들
 * @property getHospitalPrerequisitesUseCase 병원 전제조건 체크 UseCase
 * @property getMembershipDeepLinkMembershipStateCheckUseCase 멤버십 딥링크 체크 UseCase
 *
 * 주요 기능:
 * - NavArgs에서 payload(병원 ID) 데이터 로드
 * - 병원 전제조건 체크 (멤버십 지원 여부 등)
 * - 멤버십 유저 여부 판단 및 라우팅 로직
 * - 에러 처리 및 사용자 피드백
 * - 멤버십 가이드 URL 관리
 */
class ReceptionViewModel(
    private val savedStateHandler: SavedStateHandle,
    private val getHospitalPrerequisitesUseCase: GetHospitalPrerequisitesUseCase,
    private val getMembershipDeepLinkMembershipStateCheckUseCase: GetDeepLinkMembershipStateCheckUseCase
) : ViewModel() {

    companion object

    /**
     * Drives the loading indicator. It is set on start and cleared in onCompletion, which also
     * runs on error or cancellation.
     */
    private val guideVisibleFlow = MutableStateFlow(false)
    /**
     * No replay and no buffer, so emit only delivers to collectors already subscribed; a message
     * emitted while no one collects is lost.
     */
    private val errorMessageChannel = MutableSharedFlow<String>()
    /**
     * Same delivery rule as the error channel: a route emitted with no active collector is
     * dropped.
     */
    private val navigationChannel = MutableSharedFlow<String>()

    /**
     * 로딩 상태 숨김
     */
    private fun markHidden() = guideVisibleFlow.update { false }

    /**
     * 로딩 상태 표시
     */
    private fun markVisible() = guideVisibleFlow.update { true }

    /**
     * NavArgs에서 payload(병원 ID) 가져오기
     * @return 병원 ID 문자열, 없으면 빈 문자열 반환
     */
    val getPayloadId: String get() = savedStateHandler.get<Destination.Params>("payload")?.id.orEmpty()

    /**
     * 네비게이션 이벤트 플로우
     * 화면 전환이 필요한 경우 이 플로우를 통해 전달
     */
    val getNavigationFlow: SharedFlow<String>
        get() = navigationChannel.asSharedFlow()

    /**
     * 로딩 상태 플로우
     */
    val getVisibleState: StateFlow<Boolean>
        get() = guideVisibleFlow.asStateFlow()

    /**
     * 멤버십 관련 원격 설정 정보
     * 최초 접근 시 한 번만 로드되어 캐싱
     */
    val getRemoteConfig by lazy { fetchRemoteConfig() }

    /**
     * 원격 설정 정보 가져오기
     */
    private fun fetchRemoteConfig(): RemoteConfigEntity.Response? {
        // Read only once through the lazy getRemoteConfig; a null result is cached too, so a
        // config loaded later is never seen here.
        return AppGlobals.remotePref
    }

    /**
     * 에러 메시지 플로우
     * 에러 발생 시 사용자에게 전달할 에러 메시지를 포함합니다.
     */
    val getErrorFlow: SharedFlow<String>
        get() = errorMessageChannel.asSharedFlow()

    /**
     * 멤버십 가이드 URL
     */
    val getMembershipGuideUrl: String
        get() = getRemoteConfig?.membershipGuideURL.orEmpty()

    /**
     * 사전 조건 정보 데이터 클래스
     */
    data class ReceptionPrerequisites(
        val useMembership: Boolean,
        val useEmergency: Boolean,
        val supportSsn: Boolean,
        val visitedUsers: List<String>,
        val isAdult: Boolean,
        val isSenior: Boolean
    )

    /**
     * 사전 조건 체크
     *
     * 1. 사용자 나이 확인 (성인/미성년자)
     * 2. payload가 없으면 멤버십 유저 여부 확인, 있으면 병원 전제조건 확인
     *
     * @param onPrerequisitesSuccess 병원 전제조건 확인 성공 콜백
     * @param onMembershipUser 멤버십 사용자로 판정 시 콜백
     * @param onNonMembershipUser 멤버십 사용자가 아닌 것으로 판정 시 콜백
     */
    fun checkPrerequisites(
        onPrerequisitesSuccess: (ReceptionPrerequisites) -> Unit,
        onMembershipUser: (token: Unit, isAdult: Boolean) -> Unit,
        onNonMembershipUser: (token: Throwable, guideUrl: String, isAdult: Boolean) -> Unit
    ) {
        // The user is read once per call, and that isAdult value is captured by every callback
        // below.
        val user = UserManager.user
        // False when there is no user or no birth date.
        val isAdult = user?.birthDate?.isAdult == true

        // Each call starts a new collection in either branch, and earlier ones are not cancelled.
        if (getPayloadId.isEmpty()) {
            // payload가 없을 때 - 멤버십 상태 확인
            viewModelScope.launch {
                // The first argument is true only when membershipPreGuideURL is non-empty; it is
                // false when the remote config is null.
                getMembershipDeepLinkMembershipStateCheckUseCase(
                    getRemoteConfig?.membershipPreGuideURL.orEmpty().isNotEmpty(),
                    { onMembershipUser(Unit, isAdult) },
                    { token ->
                        // 노령/지원 사용자 예외인 경우 멤버십 사용자 플로우로 취급
                        when (token) {
                            is GetDeepLinkMembershipStateCheckUseCase.SeniorUserException,
                            is GetDeepLinkMembershipStateCheckUseCase.SupportUserException -> {
                                // Senior and support exceptions take the same callback as a
                                // confirmed membership user.
                                onMembershipUser(Unit, isAdult)
                            }
                            else -> {
                                // The guide URL is empty when the remote config or its
                                // membershipGuideURL is missing.
                                onNonMembershipUser(
                                    token,
                                    getMembershipGuideUrl,
                                    isAdult
                                )
                            }
                        }
                    }
                )
            }
        } else {
            // payload가 있을 때 - 병원 전제조건 확인
            getHospitalPrerequisitesUseCase(getPayloadId)
                .onStart { markVisible() }
                .onCompletion { markHidden() }
                .onEach { result ->
                    when (result) {
                        is UiState.Success -> {
                            // 병원 전제조건 확인 성공 - 병원 정보와 사용자 정보 함께 전달
                            val prerequisites = ReceptionPrerequisites(
                                useMembership = result.data.useMembership,
                                useEmergency = result.data.useEmergency,
                                supportSsn = result.data.supportSsn,
                                visitedUsers = result.data.visitedUsers,
                                isAdult = isAdult,
                                isSenior = result.data.isSenior
                            )
                            // Runs once per Success emission, so it repeats if the use case emits
                            // more than one.
                            onPrerequisitesSuccess(prerequisites)
                        }
                        is UiState.Error -> {
                            // 에러 처리
                            ErrorHandler.run { result.error.toError() }?.let {
                                this@ReceptionViewModel.errorMessageChannel.emit(it.message)
                            } ?: run {
                                // When ErrorHandler.toError yields null, no message is shown; an
                                // empty route is emitted instead, so collectors must accept "".
                                this@ReceptionViewModel.navigationChannel.emit("")
                            }
                        }
                        else -> Unit
                    }
                }
                .launchIn(viewModelScope)
        }
    }
}
