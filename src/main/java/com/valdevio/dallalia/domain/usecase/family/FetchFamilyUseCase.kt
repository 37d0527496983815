/*
 * Fetches the family summary from the remote API, stores it as the session's user info and turns
 * it into an ordered list of Family entries for display. Both flow entry points, invoke with a
 * kmsId and execute, do the same call, cast and store, then run parse; they differ only in the
 * destination, so only execute's list ends with Family.Add. parse builds the user's parent entry,
 * a partner slot, then one entry per dependent, requesting QR data for each id and encrypted QR
 * info only when a decrypted SSN comes back. In both flows, failures become UiState.Error and the
 * work runs on Dispatchers.IO, while the Unit overload returns the raw response as an RxJava
 * Single without storing or parsing it.
 */
package com.valdevio.dallalia.domain.usecase.family

import app.config.StringFormatter
import app.config.UserSession
import app.remote.FamilyApi
import com.valdevio.dallalia.domain.entity.family.Family
import com.valdevio.dallalia.domain.entity.family.Member
import com.valdevio.dallalia.domain.usecase.qr.GetEncryptQRUserInfoUseCase
import com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase
import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.user.UserEntity
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx3.rxSingle

class FetchFamilyUseCase(
    private val repository: FamilyApi,
    private val getQRUrlUseCase: GetQRDataUseCase,
    private val getEncryptQRUSERInfo: GetEncryptQRUserInfoUseCase,
    private val birthDateManager: StringFormatter,
    private val userManagerInterceptor: UserSession
) {

    /**
     * FRAGMENT makes parse append a trailing Family.Add entry; COMPOSE appends nothing.
     */
    enum class ScreenDestination { FRAGMENT, COMPOSE }

    /**
     * Emits exactly one UiState, Success or Error, and then completes.
     */
    operator fun invoke(kmsId: String): Flow<UiState<List<Family>>> = flow<UiState<List<Family>>> {
        /// API 호출
        val response = repository.getFamilyMemberSummary()
        // The session is updated before parse runs, so it keeps the new user info even if parsing
        // later throws; a response of another type fails this cast with ClassCastException, which
        // catch turns into UiState.Error.
        userManagerInterceptor.setUserInfo(response as UserEntity.Response)

        // COMPOSE keeps the Add entry out of this list.
        val result = parse(response as UserEntity.Response, kmsId, ScreenDestination.COMPOSE)

        emit(UiState.Success(result))
    }.catch { e ->
        emit(UiState.Error(e))
    }.flowOn(Dispatchers.IO)

    /**
     * Unlike the flow variants, this neither updates the session nor catches errors, so a failed
     * call or cast reaches the subscriber as the Single's error.
     */
    operator fun invoke(params: Unit): Single<UserEntity.Response> = rxSingle {
        repository.getFamilyMemberSummary() as UserEntity.Response
    }

    /**
     * Builds the list as user, partner slot, dependents in response order, then Add if requested;
     * for example, one CHILD dependent with FRAGMENT gives four entries: Parent, Parent, Child,
     * Add.
     */
    private suspend fun parse(
        data: UserEntity.Response,
        kmsId: String,
        screenDestination: ScreenDestination
    ): List<Family> {
        val result = ArrayList<Family>()
        val familyId = data.id
        val familyMembers = data.familyMembers
        // QR data is looked up by the user's id; an empty decryptSsn skips the encryption call and
        // leaves encryptQRUser empty.
        val qrUrl = getQRUrlUseCase(familyId)

        // The signed-in user is always first and is the only entry with isUser set. Without a
        // family record the user counts as primary.
        result.add(
            Family.Parent(
                member = Member(
                    isAcceptReceiptAge = birthDateManager.isBlankValue(data.birthDate), // 생년월일 비어있음 여부
                    id = data.id,
                    name = data.name ?: "",
                    url = data.profileImage ?: "",
                    isUser = true,
                    familyType = data.familyType ?: "MYSELF",
                    phone = data.phone ?: "",
                    address = data.address ?: AddressEntity.EMPTY,
                    birthDate = data.birthDate ?: "",
                    national = data.nationalInfo ?: 0,
                    encryptQRUser = if (qrUrl.decryptSsn.isEmpty()) "" else getEncryptQRUSERInfo(
                        Family.QRUserInfo(
                            id = data.id,
                            familyMemberId = null,
                            name = data.name ?: "",
                            birthDate = data.birthDate ?: "",
                            gender = data.gender ?: "",
                            ssn = qrUrl.decryptSsn,
                            phone = data.phone ?: "",
                            address = data.address ?: AddressEntity.EMPTY
                        ), kmsId
                    ).value,
                    decryptSsn = qrUrl.decryptSsn
                ),
                _gender = Family.Gender(data.gender),
                isMainParent = if (data.family == null) true else data.id == data.family?.primaryParentId,
                hasPartner = data.family?.partner != null
            )
        )

        // Read again here so the partner entry can be built even when family is null, in which
        // case every partner field falls back to an empty string.
        val partnerData = data.family?.partner
        // With a family record but no partner, this empty id is compared with primaryParentId, so
        // the partner slot is main parent only if that id is also empty.
        val partnerId = partnerData?.id ?: ""

        // The partner slot is always added, so index 1 is always a Parent. With no partner its ids
        // and name are empty strings, and hasPartner is false on both parent entries.
        result.add(
            Family.Parent(
                member = Member(
                    id = partnerData?.id ?: "",
                    name = partnerData?.name ?: "",
                    url = partnerData?.profileImage ?: "",
                    isUser = false
                ),
                _gender = Family.Gender(null),
                isMainParent = if (data.family == null) false else partnerId == data.family?.primaryParentId,
                hasPartner = data.family?.partner != null
            )
        )


        // A null list adds no dependents, the same result as an empty list.
        if (familyMembers != null) {
            for (familyMember in familyMembers) {
                // One QR data request per dependent, made one after another inside this suspend
                // function, so the total time grows with the number of dependents.
                val member = getQRUrlUseCase(familyMember.id)
                // Links the dependent to the user through id, with the dependent's own id in
                // familyMemberId. The phone here falls back only when null, while the Member
                // below also falls back when it is empty.
                val familyQrUserInfo = Family.QRUserInfo(
                    id = data.id,
                    familyMemberId = familyMember.id,
                    name = familyMember.name,
                    birthDate = familyMember.birthDate,
                    gender = familyMember.gender,
                    ssn = member.decryptSsn,
                    phone = familyMember.phone ?: data.phone ?: "",
                    address = familyMember.address ?: AddressEntity.EMPTY
                )

                // Missing optional fields become empty values so Member always gets non-null data.
                val profileImage = familyMember.profileImage?.url ?: ""
                val familyType = familyMember.familyType ?: ""
                val address = familyMember.address ?: AddressEntity.EMPTY
                val phone = familyMember.phone ?: ""

                val dto = Member(
                    isAcceptReceiptAge = birthDateManager.isBlankValue(familyMember.birthDate), // 생년월일 비어있음 여부
                    id = familyMember.id,
                    parentId = data.id,
                    name = familyMember.name,
                    url = profileImage,
                    isUser = false,
                    familyType = familyType,
                    phone = phone.ifEmpty { data.phone ?: "" }, // 가족의 연락처가 없을시, 부모님 연락처로 대체
                    address = address,
                    birthDate = familyMember.birthDate,
                    national = familyMember.nationalInfo,
                    encryptQRUser = if (member.decryptSsn.isEmpty()) "" else getEncryptQRUSERInfo(
                        familyQrUserInfo,
                        kmsId
                    ).value,
                    decryptSsn = member.decryptSsn
                )

                // Matching is exact and case-sensitive against the constants below; an empty or
                // unknown type, such as "child" in lower case, falls through to Family.None.
                val family = when (familyType) {
                    CHILD -> {
                        Family.Child(
                            member = dto,
                            _gender = Family.Gender(familyMember.gender)
                        )
                    }

                    SENIOR -> {
                        Family.Senior(
                            member = dto,
                            _gender = Family.Gender(familyMember.gender)
                        )
                    }

                    THIRD_PARTY -> {
                        Family.Third(
                            member = dto,
                            _gender = Family.Gender(familyMember.gender)
                        )
                    }

                    else -> {
                        Family.None(
                            member = dto,
                            _gender = Family.Gender(familyMember.gender)
                        )
                    }
                }

                result.add(
                    family
                )
            }
        }

        // Written as an exhaustive when, so adding a ScreenDestination value forces a decision
        // here.
        when (screenDestination) {
            ScreenDestination.FRAGMENT -> result.add(Family.Add)
            ScreenDestination.COMPOSE -> {}
        }

        return result
    }

    /**
     * Same steps as the kmsId invoke, but parses with FRAGMENT, so the emitted list ends with
     * Family.Add.
     */
    fun execute(kmsId: String): Flow<UiState<List<Family>>> = flow<UiState<List<Family>>> {
        /// API 호출
        val response = repository.getFamilyMemberSummary()
        userManagerInterceptor.setUserInfo(response as UserEntity.Response)

        emit(UiState.Success(parse(response as UserEntity.Response, kmsId, ScreenDestination.FRAGMENT)))
    }.catch { e ->
        emit(UiState.Error(e))
    }.flowOn(Dispatchers.IO)

    /**
     * These strings are the only familyType values that map to a specific dependent type; any
     * other value maps to None.
     */
    companion object {
        // 피부양자 타입
        private const val CHILD = "CHILD"
        private const val SENIOR = "SENIOR"
        private const val THIRD_PARTY = "THIRD_PARTY"
    }
}
