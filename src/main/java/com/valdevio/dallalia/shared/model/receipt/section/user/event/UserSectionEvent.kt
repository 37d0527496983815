/*
 * Sealed event type for the section, with a full snapshot event and a folding-only event.
 */
package com.valdevio.dallalia.shared.model.receipt.section.user.event

import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.common.SectionFoldingState
import com.valdevio.dallalia.shared.model.receipt.section.common.SectionState
import com.valdevio.dallalia.shared.model.receipt.section.user.sideeffect.UserSectionSideEffect

/**
 * Summary:
 * - 예약 목록의 이벤트 모델입니다.
 */

sealed class UserSectionEvent {

    /**
     * Bundles list, folding state, section state and side effects; data class equality compares
     * all four.
     */
    data class SelectUser(
        val list: List<ListItem>,
        val foldingState: SectionFoldingState,
        val sectionState: SectionState,
        val sideEffects: List<UserSectionSideEffect>
    ) : UserSectionEvent()

    /**
     * Carries only a folding state and nothing else.
     */
    data class FoldingEvent(
        val state: SectionFoldingState
    ) : UserSectionEvent()

}
