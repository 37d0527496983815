/*
 * Stores the user chosen by selectUser. From that user, familyTypeActions derives a question text
 * and a formatted birth-date line. registerFamilyType sends the user's data, together with a
 * chosen family type, to PutFamilyMemberUseCase. The mapped LiveData and the request all read the
 * same selectedUser, so selectUser must run before anything is shown or sent.
 */
package com.valdevio.dallalia.presentation.viewmodel.reception

import ab.toLifeCycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lifecycle.Transformations
import com.valdevio.dallalia.domain.usecase.family.PutFamilyMemberUseCase
import com.valdevio.dallalia.presentation.model.AbsUser
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import ka.BaseViewModel
import org.joda.time.b_2

class ReceptionPopupFamilyTypeViewModel(
    private val putFamilyMemberUseCase: PutFamilyMemberUseCase
) : BaseViewModel() {

    private val selectedUser = MutableLiveData<AbsUser>()

    val familyTypeActions = object : FamilyTypeActions {
        override fun questionText(): LiveData<String> = Transformations.map(selectedUser) { user ->
            "${user.name}님이 자녀입니까?"
        }

        // The raw birthDate value is read with the "yyyyMMdd" pattern. The output pattern embeds
        // the gender's krNotation, taken from selectedUser at the time the mapping runs.
        override fun birthDateText(): LiveData<String> = Transformations.map(selectedUser) { user ->
            // Falls back to the second parser when the first one rejects the birth date
            try {
                org.joda.time.a_2.k0(user.birthDate.value, m40.a_2.b("yyyyMMdd"))
                    .t(m40.a_2.b("yyyy년 MM월 dd일 (${selectedUser.value?.gender?.krNotation})"))
            } catch (e: Exception) {
                org.joda.time.e_2.h(user.birthDate.value, m40.a_2.b("yyyyMMdd"))
                    .j(b_2.l())
                    .t(m40.a_2.b("yyyy년 MM월 dd일 (${selectedUser.value?.gender?.krNotation})"))
            }
        }

        override fun currentUser(): LiveData<AbsUser> = selectedUser
    }

    interface FamilyTypeActions {
        fun questionText(): LiveData<String>
        fun birthDateText(): LiveData<String>
        fun currentUser(): LiveData<AbsUser>
    }

    fun selectUser(user: AbsUser) {
        selectedUser.value = user
    }

    /**
     * Without a selected user no request is made and onSuccess never runs. The path carries the
     * user id; the body sends name, the raw birthDate value, the gender's enNotation and
     * familyType. onSuccess runs on success, and errors go to alert.
     */
    fun registerFamilyType(familyType: String, onSuccess: () -> Unit) {
        selectedUser.value?.let {
            putFamilyMemberUseCase(
                FamilyMemberEntity.Request(
                    FamilyMemberEntity.Request.Path(
                        it.id
                    ),
                    FamilyMemberEntity.Request.Body(
                        it.name,
                        it.birthDate.value,
                        gender = it.gender?.enNotation,
                        relationship = familyType
                    )
                )
            ).toLifeCycle()
                .subscribe(onSuccess, { error -> error.alert() })
        }
    }
}
