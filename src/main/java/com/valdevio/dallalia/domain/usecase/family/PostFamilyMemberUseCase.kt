/*
 * Passes the request body to the remote add-member call and returns its RxJava Single as is.
 */
package com.valdevio.dallalia.domain.usecase.family

import app.remote.FamilyApi
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import io.reactivex.rxjava3.core.Single

/**
 * 가족구성원 추가
 */
class PostFamilyMemberUseCase(
    private val familyRepository: FamilyApi,
) {

    /**
     * Only params.body is forwarded, and errors are left to the subscriber.
     */
    operator fun invoke(params: FamilyMemberEntity.Request): Single<FamilyMemberEntity.Response> {
        return familyRepository.addFamilyMember(params.body) as Single<FamilyMemberEntity.Response>
    }
}
