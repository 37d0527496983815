package com.valdevio.dallalia.presentation.common.network.requestbody

import android.os.Parcelable
import com.valdevio.dallalia.presentation.model.PolicyOption
import kotlinx.parcelize.Parcelize

//하위 옵션 데이터 없는 약관은 헤더
//옵션 데이터 있는 약관은 데이터와 함께
@Parcelize
data class PolicyBody(
    val policyId: String,
    val isAgreement: Boolean,
    val options: List<PolicyOption>? = null
): Parcelable
