/*
 * Maps each unsubscribe-finished screen event to a single-item flow. View creation yields an
 * UpdateState effect, built from the saved navigation arguments and the session user's name. Back
 * and submit clicks both yield NavBack. No state is kept between calls.
 */
package membership2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.config.UserSession

class MembershipViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val userManagerInterceptor: UserSession
) : ViewModel() {

    /**
     * 이벤트마다 내보낼 효과 또는 내비게이션을 하나의 Flow로 돌려준다.
     */
    fun processAction(action: MembershipUnsubscribeFinishedEvent): Flow<MembershipContract> = flow {

        // Each branch emits exactly one value, so a collector gets one item per action.
        when (action) {
            /*
            업데이트에 관련된 이벤트값들 -------------------------------------------------------------------------------------->
             */
            is MembershipUnsubscribeFinishedEvent.OnViewCreated -> {

                // A missing flag counts as false, which selects the non-partner description text.
                val callTypeInfo = savedStateHandle.get<Boolean>("IS_PARTNER_MEMBERSHIP") ?: false
                // This value is read only for the partner-membership description below.
                val callTypePartnerName = savedStateHandle.get<String>("PARTNER_NAME")

                // 파트너 멤버십 여부에 따라 설명 문구가 달라진다
                val subScribeDescription =
                    if (callTypeInfo.not()) {
                        "똑닥이 필요해지면 언제든 돌아오세요,\n기다리고 있을게요!"
                    } else {
                        "${callTypePartnerName}님의 멤버십으로\n계속 똑닥 접수∙예약을 사용할 수 있어요.\n앞으로도 똑닥을 잘 이용해주세요!"
                    }

                // If the user info is null, an empty name is used, so the title begins directly
                // with the suffix text.
                emit(
                    MembershipContract.Effect.UpdateState(
                        unsubscribedTitle = "${userManagerInterceptor.getUserInfo()?.name ?: ""}님,\n똑닥 멤버십을 해지했습니다.",
                        unsubscribedDescription = subScribeDescription
                    )
                )
            }

            is MembershipUnsubscribeFinishedEvent.OnClickBack -> emit(MembershipContract.Navigation.NavBack)
            is MembershipUnsubscribeFinishedEvent.OnClickSubmit -> emit(MembershipContract.Navigation.NavBack)
        }
    }

}
