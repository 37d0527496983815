/*
 * Pairs each vaccination or checkup status with a Korean label and a state icon drawable.
 */
package com.valdevio.dallalia.presentation.enumeration

import resource.R

enum class InfantCareEnum(val title: String, val img: Int) {
    VACCINATION_NONE("미접종", R.drawable.ic_state_vaccination_none),
    VACCINATION_NEED("접종필요", R.drawable.ic_state_vaccination_need),
    VACCINATION_CHECKED("접종완료", R.drawable.ic_state_vaccination_complete),
    /**
     * Checkups have four states, one more than vaccinations: the extra state is CHECKUP_RESERVE.
     */
    CHECKUP_NONE("미검진", R.drawable.ic_state_health_none),
    CHECKUP_NEED("검진필요", R.drawable.ic_state_health_need),
    CHECKUP_RESERVE("예약완료", R.drawable.ic_state_health_reserve),
    CHECKUP_COMPLETE("검진완료", R.drawable.ic_state_health_complete)
}
