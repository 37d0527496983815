/*
 * Maps the current session and the pending-membership response to one MembershipUserType, emitted
 * as a single-item Flow. An unlinked session short-circuits to NOT_LOGIN without calling
 * fetchPending. Otherwise the response flags are checked in a fixed order, and any failure is
 * converted to a type rather than failing the flow.
 */
package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.enumeration.membership.MembershipUserType
import com.valdevio.dallalia.shared.model.membership.MembershipWrapperEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.config.ErrorMessageProvider
import app.config.UserSession
import membership.api.MembershipApi

class GetMembershipTypeUseCase(
    private val membershipRepository: MembershipApi,
    private val networkErrorParser: ErrorMessageProvider,
    private val userManagerInterceptor: UserSession
) {
    operator fun invoke(): Flow<MembershipUserType> =
        flow {
            if (!userManagerInterceptor.isLinked()) return@flow emit(MembershipUserType.NOT_LOGIN)

            // A response of another type fails this cast, and the resulting exception reaches the
            // catch below.
            val response = membershipRepository.fetchPending() as MembershipWrapperEntity.Response
            when {
                // Branch order decides overlapping flags: isSenior=true with isSupportUser=true
                // yields MEMBERSHIP_SENIOR_USER. A support user whose partner is representative is
                // matched before plain MEMBERSHIP_SUPPORT_USER.
                !response.isSenior && !response.isSupportUser && response.membership?.userId == null
                    -> emit(MembershipUserType.NOT_MEMBERSHIP_USER)

                response.isSenior -> emit(MembershipUserType.MEMBERSHIP_SENIOR_USER)

                response.isSupportUser && response.partner?.isRepresentative == true
                    -> emit(MembershipUserType.MEMBERSHIP_SUPPORT_SHARE_USER)

                response.isSupportUser -> emit(MembershipUserType.MEMBERSHIP_SUPPORT_USER)

                response.partner?.isRepresentative == true -> emit(MembershipUserType.MEMBERSHIP_SHARE_USER)

                else -> emit(MembershipUserType.MEMBERSHIP_USER)
            }
        }.catch {
            // Errors always resolve to a type instead of failing the flow, with not-found errors
            // (the flag of mapToFlow) treated as non-member.
            if (networkErrorParser.mapToFlow(it).first) {
                emit(MembershipUserType.NOT_MEMBERSHIP_USER)
            } else {
                emit(MembershipUserType.UNSPECIFIED)
            }
        }
}
