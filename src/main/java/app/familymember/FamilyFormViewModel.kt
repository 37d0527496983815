/*
 * Keeps the state behind a family-member form: an editable list of member bodies, plus four
 * boolean flags that drive a submit button. Callers build the new list with addFamilyMember or
 * removeFamilyMember. Both hand it to dispatch, which publishes a list state tagged with the add
 * or remove position so the UI can update only that row. The four flags are written only through
 * dispatch and merged into buttonState. Before sending, toRequestEntities fills a missing gender
 * or nationality from the first digit of each member's ssnBackNumber.
 */
package app.familymember

import androidx.lifecycle.viewModelScope
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.entity.family.FamilyForm
import com.valdevio.dallalia.domain.entity.family.FamilyForm.Body
import com.valdevio.dallalia.presentation.model.GenderType
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FamilyFormViewModel: MessageViewModel(){
    // 가족 추가 / 삭제 리스트관리
    private val listState = MutableStateFlow<UiState<FamilyFormState.FamilyFormListState>>(UiState.Empty)


    // 유효성 관리
    private val isFormValid = MutableStateFlow(false)
    private val isReceiptAgree = MutableStateFlow(false)
    private val qrAgree = MutableStateFlow(false)

    /**
     * Any change to one of these four flags makes combine emit a fresh ButtonUiState; with
     * WhileSubscribed(0) the combining stops as soon as the last collector leaves.
     */
    private  val ssnAfterRegister = MutableStateFlow(false)



    // - 이용약관 동의 체크, 주민번호 사후 등록 체크, 유효성 체크
    val buttonState: StateFlow<UiState<FamilyFormState.ButtonUiState>> = combine(
        isFormValid, isReceiptAgree, qrAgree, ssnAfterRegister
    ) { isEnable, isTerms, qrAgree, isSsnAfterRegister ->
        UiState.Success(
            FamilyFormState.ButtonUiState(
                isEnable, isTerms, qrAgree, isSsnAfterRegister
            )
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(0), UiState.Empty)

    // 가족 추가 / 삭제
    val familyList = listState.asStateFlow()

    sealed class FamilyFormState{
        // The state field tells the UI which kind of change produced list: an AddFamilyState or a
        // RemoveFamilyState.
        data class FamilyFormListState(
            val state: FamilyFormState,
            val list: List<Body>
        ): FamilyFormState()
        // validatePosition is the old last index, or -1 when there was no list; insertPosition is
        // the new last index.
        data class AddFamilyState(
            val validatePosition: Int,
            val insertPosition: Int,
        ): FamilyFormState()

        data class RemoveFamilyState(
            val removePosition: Int,
        ): FamilyFormState()

        data class ButtonUiState(
            val isFormValid: Boolean,
            val isReceiptAgree: Boolean,
            val qrAgree: Boolean,
            val ssnAfterRegister: Boolean,
        ): FamilyFormState()


    }

    sealed class FamilyFormAction{
        data class AddFamilyItem(
            val validatePosition: Int,
            val insertPosition: Int,
            val newList: List<Body>
        ): FamilyFormAction()

        data class RemoveFamilyItem(
            val removePosition: Int,
            val newList: List<Body>
        ): FamilyFormAction()


        data class ValidateData(
            val isValid: Boolean
        ): FamilyFormAction()

        data class ReceiptAgree(
            val isAgree: Boolean
        ): FamilyFormAction()
        data class QrAgree(
            val isAgree: Boolean
        ): FamilyFormAction()

        data class SsnAfterRegister(
            val afterRegister: Boolean): FamilyFormAction()
    }
    /**
     * removePosition must be a valid index of currentList, since removeAt is applied to a copy of
     * it; a null list dispatches nothing.
     */
    fun removeFamilyMember(currentList: List<Body>?, removePosition: Int){
        val newList = currentList?.toMutableList()?.also{ it.removeAt(removePosition) }?.toList()
        if (newList != null) {
            dispatch(FamilyFormAction.RemoveFamilyItem(
                removePosition,
                newList
            ))
        }
    }

    /**
     * The new Body is always appended at the end. For example, a list of 2 gives validatePosition
     * 1 and insertPosition 2; null or an empty list gives -1 and 0.
     */
    fun addFamilyMember(currentList:  List<Body>?){

        val newList = mutableListOf<Body>().apply {
            currentList?.let{
                addAll(it)
            }

            add(
                Body()
            )
        }
        val validatePosition = if(currentList!= null) {
            currentList.lastIndex
        }else -1
        dispatch(FamilyFormAction.AddFamilyItem(
            validatePosition,
            newList.lastIndex,
            newList
        ))

    }

    /**
     * Updates run in a launched coroutine, so the flows change after this call returns rather than
     * during it; each action writes exactly one flow.
     */
    fun dispatch(event: FamilyFormAction){
        viewModelScope.launch {
            when(event){
                is FamilyFormAction.AddFamilyItem -> {
                    listState.value = UiState.Success(FamilyFormState.FamilyFormListState(
                        FamilyFormState.AddFamilyState(
                            event.validatePosition,
                            event.insertPosition
                        ),
                        list = event.newList
                    ))

                }
                is FamilyFormAction.RemoveFamilyItem -> {
                    listState.value = UiState.Success(FamilyFormState.FamilyFormListState(
                        FamilyFormState.RemoveFamilyState(
                            event.removePosition
                        ),
                        list = event.newList
                    ))

                }

                is FamilyFormAction.ValidateData -> {
                    isFormValid.value = event.isValid

                }

                is FamilyFormAction.ReceiptAgree -> {
                    isReceiptAgree.value = event.isAgree

                }
                is FamilyFormAction.QrAgree -> {
                    qrAgree.value = event.isAgree
                }
                is FamilyFormAction.SsnAfterRegister -> {
                    ssnAfterRegister.value = event.afterRegister
                }


            }
        }
    }

    /**
     * Returns the same instance as the public buttonState property.
     */
    fun getNationalInfoButtonState():StateFlow<UiState<FamilyFormState.ButtonUiState>>{
        return buttonState
    }

    /**
     * Returns the same instance as the public familyList property.
     */
    fun getFamilyListState(): StateFlow<UiState<FamilyFormState.FamilyFormListState>>{
        return familyList
    }

    // 남자(홀수,엔씨 포함), 여자(짝수, 엔씨 포함), 국내(1,2,3,4 포함), 국적(5,6,7,8 포함)

    /**
     * UI 및 ENTITY 변환
     * */

    private val maleCodes = listOf(1,3,5,7)
    private val femaleCodes = listOf(2,4,6,8)
    private val domesticCodes = listOf(1,2,3,4)
    private val foreignCodes = listOf(5,6,7,8)


    // 남성 / 여성 성별 구분, 선택된 gender 타입이 없을 시 강제 변환
    fun genderNotation(genderCode: Int?): String{
        // Null, or any code outside both lists such as 0 or 9, gives an empty string; for example,
        // 3 gives the male notation and 6 the female one.
        return if(genderCode in maleCodes){
            GenderType.MALE.enNotation

        }else if(genderCode in femaleCodes){
            GenderType.FEMALE.enNotation

        }else{
            ""
        }
    }

    // 내/외국인 NationalInfo 변환 (내국인 0, 외국인 1)
    fun nationalInfoCode(code: Int?): FamilyForm.Body.NationalInfo{
        // Null or an unlisted code falls back to 0, the same value as domestic; for example, 7
        // gives 1.
        return when(code){
            in domesticCodes-> FamilyForm.Body.NationalInfo(0)

            in foreignCodes -> FamilyForm.Body.NationalInfo(1)

            else -> FamilyForm.Body.NationalInfo(0)

        }
    }


    /**
     * Produces one request body per item, in the same order; a value the user already set takes
     * priority over one derived from the number.
     */
    fun toRequestEntities(items:  List<Body>): List<FamilyMemberEntity.Request.Body>{
        return items.map {
            // A null back number, an empty one or a non-digit first character gives null, which
            // leads to an empty gender and nationality 0.
            val firstSsnInt = it.ssnBackNumber?.firstOrNull()?.digitToIntOrNull()

            // Example: empty gender, null nationalInfo and a back number starting with 2 give the
            // female notation and 0.
            val qrData = FamilyMemberEntity.Request.Body(
                name = it.name,
                birthDate = it.birthdate,
                gender = it.gender.ifEmpty { genderNotation(firstSsnInt) },
                nationalInfo = it.nationalInfo?.value ?: nationalInfoCode(firstSsnInt).value
            )
            qrData

        }

    }


}
