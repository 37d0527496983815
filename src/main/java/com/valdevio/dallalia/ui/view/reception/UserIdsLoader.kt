package com.valdevio.dallalia.ui.view.reception

import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import kotlinx.coroutines.flow.distinctUntilChangedBy

/**
 * 선택된 사용자 목록이 비어 있지 않고 사용자 ID 구성이 바뀌었을 때
 * [LorraLorViewEvent.OnSubmitClick]을 보낸다.
 */
internal class UserIdsLoader(
    private val fragment: ReceptionContainerFragment,
) {

    suspend fun load() {
        val userState = fragment.userInfoViewModelOf().stateFlowSource
        // Empty lists are dropped before the id comparison. Example: ids [1,2], then [], then
        // [1,2] submit only once.
        NonEmptyListFlow(PageItemsFlow(userState))
            .distinctUntilChangedBy { entities ->
                (entities as List<WrappingUser>).map { it.id }
            }
            .collect(ReservationUserIdsSink(fragment))
    }
}
