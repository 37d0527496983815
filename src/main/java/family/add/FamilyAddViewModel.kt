/*
 * processAction turns one ScreenEvent plus a snapshot of the state into a cold flow of
 * FamilyAddContract values: actions that replace one part of the state (forms, dialogs, flags,
 * loading) and effects such as navigation, scrolling or a snackbar. Edits to a single card go
 * through updateForm, which rebuilds the list with that one form changed. The secure keypad fills
 * the dialog's back-number array one '_' slot at a time and, at the last digit, writes the number
 * to its card. submit checks the cards, posts them, encrypts each typed number under its new
 * member's id and chooses the exit by screen type.
 */
package family.add

import app.config.ErrorMessageProvider
import com.valdevio.dallalia.domain.usecase.family.PostFamilyMemberListUseCase
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyAddType
import com.valdevio.dallalia.shared.model.base.NonPagingResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import com.valdevio.dallalia.shared.model.kids.Gender
import family.add.FamilyAddContract as FamilyAddMutate
import family.add.FamilyAddContract.FamilyAddEffect
import family.add.FamilyAddContract.FamilyAddEvent as FamilyAddAction
import family.add.FamilyAddContract.State as FamilyAddState
import family.add.FamilyAddContract.State.FamilyForm
import family.add.FamilyAddContract.State.FamilyForm.ValidationState
import family.add.FamilyAddContract.State.SecurityDialogState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import user.qrcode.SsnEncryptor

/**
 * The add-family screen's processor: turns each ScreenEvent, with the state as it was when the
 * event came, into actions (state changes) and effects. The members go out in one bulk POST; the
 * SSN back digits never leave the phone in plain form: they are encrypted and saved per new member.
 */
class FamilyAddViewModel(
    private val type: FamilyAddType,
    private val postFamilyMemberListUseCase: PostFamilyMemberListUseCase,
    private val ssnEncryptor: SsnEncryptor,
    private val errorMessageProvider: ErrorMessageProvider,
    private val validator: ResidentNumberValidator = ResidentNumberValidator(),
) {

    /**
     * Every branch reads the state passed in, not a fresh one, so all emits of one event are
     * computed from the same snapshot.
     */
    fun processAction(state: FamilyAddState, action: ScreenEvent): Flow<FamilyAddMutate> = flow {
        when (action) {
            // Init carries the type given to the constructor, not the one in the state.
            ScreenEvent.EnteredScreen -> emit(FamilyAddAction.Init(type))
            // Resuming changes nothing.
            ScreenEvent.OnResume -> Unit

            // On the onboarding screen, back leads to the main screen instead of only closing this
            // one.
            ScreenEvent.ClickBackButton, ScreenEvent.OnBackHandler -> emit(
                if (state.type == FamilyAddType.Onboarding) FamilyAddEffect.NaviToMain else FamilyAddEffect.Finish
            )

            // Skip goes to the main screen whatever the screen type.
            ScreenEvent.ClickSkipButton -> emit(FamilyAddEffect.NaviToMain)

            ScreenEvent.ClickAddFamilyButton -> {
                // Appends one blank card to the current cards.
                emit(FamilyAddAction.FetchForms(state.forms + FamilyForm()))
                // The header is list item 0, so the new card (index forms.size) is item forms.size + 1.
                emit(FamilyAddEffect.ScrollToPosition(state.forms.size + 1))
            }

            is ScreenEvent.ClickDeleteFamily -> if (action.index in state.forms.indices) {
                // An index outside the list emits nothing; otherwise the card is removed and later
                // cards shift down, so deleting 1 from [A, B, C] leaves [A, C].
                emit(FamilyAddAction.FetchForms(state.forms.filterIndexed { i, _ -> i != action.index }))
            }

            is ScreenEvent.InputName -> updateForm(state, action.index) {
                // The name is checked again on every change of its text.
                it.copy(name = action.text, nameValidation = validator.checkName(action.text))
            }

            is ScreenEvent.InputBirthdate -> updateForm(state, action.index) {
                val birthdateValidation = validator.checkBirthdate(action.text)
                // The SSN check depends on both the birthdate and the back digits, so with all
                // digits typed it is redone for the new birthdate; otherwise the old result stays.
                it.copy(
                    birthdate = action.text,
                    birthdateValidation = birthdateValidation,
                    ssnValidation = if (it.isSsnBackNumberComplete) checkSsn(action.text, it.ssnBackNumber) else it.ssnValidation,
                )
            }

            is ScreenEvent.ClickGender -> updateForm(state, action.index) {
                it.copy(gender = action.gender, genderValidation = validator.checkGender(true, action.gender))
            }

            is ScreenEvent.ClickNationalInfo ->
                emit(FamilyAddAction.FetchNationalInfoDialogState(FamilyAddState.DialogState(action.index, true)))

            is ScreenEvent.SelectNationalInfo -> {
                // The card changes and the nationality dialog closes in the same flow, both
                // computed from the snapshot.
                updateForm(state, action.index) { it.copy(nationalInfo = action.nationalInfo) }
                emit(FamilyAddAction.FetchNationalInfoDialogState(FamilyAddState.DialogState.EMPTY))
            }

            ScreenEvent.ClickCancelSelectNationalInfo ->
                emit(FamilyAddAction.FetchNationalInfoDialogState(FamilyAddState.DialogState.EMPTY))

            is ScreenEvent.ClickAgreeProxyReceptionCheckbox -> emit(FamilyAddAction.FetchAgreeProxyReception(action.isAgree))
            // Toggles against the snapshot's value, as the collect-SSN arrow below does too.
            ScreenEvent.ClickAgreeProxyReceptionArrow ->
                emit(FamilyAddAction.FetchProxyReceptionExpand(!state.isExpandProxyReception))
            is ScreenEvent.ClickAgreeCollectSsnCheckbox -> emit(FamilyAddAction.FetchAgreeCollectSsn(action.isAgree))
            ScreenEvent.ClickAgreeCollectSsnArrow ->
                emit(FamilyAddAction.FetchCollectSsnExpand(!state.isExpandCollectSsn))

            // Deferring the back digits drops the ones typed; gender and nationality are asked instead.
            is ScreenEvent.ClickSsnBackNumberAfterRegisterCheckbox -> updateForm(state, action.index) {
                if (action.isAgree) {
                    it.copy(
                        isSsnBackNumberAfterRegister = true,
                        ssnBackNumber = SecurityDialogState.DEFAULT_SSN_BACK_NUMBER,
                        ssnValidation = ValidationState.Init,
                    )
                } else {
                    // Turning deferral off clears the chosen gender and its check; once the digits
                    // are typed, genderOf reads the gender from the first back digit.
                    it.copy(isSsnBackNumberAfterRegister = false, gender = null, genderValidation = ValidationState.Init)
                }
            }

            is ScreenEvent.ClickSsnBackNumber -> {
                val form = state.forms.getOrNull(action.index)
                // The keypad opens only for an existing card whose digits are not deferred; it
                // starts blank, masked, and tied to that card's index.
                if (form != null && !form.isSsnBackNumberAfterRegister) {
                    emit(
                        FamilyAddAction.FetchFenneViaDialogState(
                            state.fenneViaDialogState.copy(
                                index = action.index,
                                visible = true,
                                ssnBackNumber = SecurityDialogState.DEFAULT_SSN_BACK_NUMBER,
                                isSecurityVisible = false,
                            )
                        )
                    )
                }
            }

            is ScreenEvent.ClickSecurityNumberPad -> {
                val dialog = state.fenneViaDialogState
                // The first '_' is the next empty slot: with "12_____" the press goes to slot 2;
                // with no '_' left (slot -1) the press is ignored.
                val slot = dialog.ssnBackNumber.indexOf('_')
                if (slot < 0) return@flow
                // A new array each time: DEFAULT_SSN_BACK_NUMBER is shared and must not change.
                val digits = dialog.ssnBackNumber.copyOf().also { it[slot] = action.securityNumber }
                // Any '_' left means digits are still missing, so only the keypad's state changes.
                if (digits.contains('_')) {
                    emit(FamilyAddAction.FetchFenneViaDialogState(dialog.copy(ssnBackNumber = digits)))
                } else {
                    // The seventh digit closes the keypad and puts the number on its card.
                    updateForm(state, dialog.index) {
                        // The finished digits are checked against the card's birthdate as it is
                        // now.
                        it.copy(ssnBackNumber = digits, ssnValidation = checkSsn(it.birthdate, digits))
                    }
                    // The keypad closes and goes back to blank for the next card.
                    emit(FamilyAddAction.FetchFenneViaDialogState(dialog.copy(visible = false, ssnBackNumber = SecurityDialogState.DEFAULT_SSN_BACK_NUMBER)))
                }
            }

            ScreenEvent.ClickRemoveSecurityNumber -> {
                val dialog = state.fenneViaDialogState
                // Backspace clears the last filled slot: "123____" becomes "12_____"; an all-blank
                // number stays as it is.
                val last = dialog.ssnBackNumber.indexOfLast { it != '_' }
                if (last >= 0) {
                    val digits = dialog.ssnBackNumber.copyOf().also { it[last] = '_' }
                    emit(FamilyAddAction.FetchFenneViaDialogState(dialog.copy(ssnBackNumber = digits)))
                }
            }

            // Cancelling throws away the partly typed digits; the card keeps the ones it had.
            ScreenEvent.ClickCancelFenneVia -> emit(
                FamilyAddAction.FetchFenneViaDialogState(
                    state.fenneViaDialogState.copy(visible = false, ssnBackNumber = SecurityDialogState.DEFAULT_SSN_BACK_NUMBER)
                )
            )

            // Each press gives the ten digits a new random order.
            ScreenEvent.ClickRearrangeNumberPads -> emit(
                FamilyAddAction.FetchFenneViaDialogState(state.fenneViaDialogState.copy(padNumbers = (0..9).shuffled()))
            )

            ScreenEvent.ClickChangeSecurityVisible -> emit(
                FamilyAddAction.FetchFenneViaDialogState(
                    state.fenneViaDialogState.copy(isSecurityVisible = !state.fenneViaDialogState.isSecurityVisible)
                )
            )

            // Both dialog buttons only close the message dialog.
            ScreenEvent.ClickConfirmMessageDialogButton, ScreenEvent.ClickCancelMessageDialogButton ->
                emit(FamilyAddAction.FetchMessageDialogState(FamilyAddState.MessageDialogState.EMPTY))

            ScreenEvent.ClickCompleteButton -> submit(state)
        }
    }

    private suspend fun FlowCollector<FamilyAddMutate>.submit(state: FamilyAddState) {
        // The first invalid card is shown instead of sending; +1 skips the header item, so an
        // invalid card at index 2 scrolls to item 3.
        val invalid = state.forms.indexOfFirst { !it.isValid }
        if (invalid >= 0) {
            emit(FamilyAddEffect.ScrollToPosition(invalid + 1))
            return
        }
        // When canSubmit is false nothing happens: no scroll and no message.
        if (!state.canSubmit()) return

        emit(FamilyAddAction.FetchLoading(true))
        // One request body per card, in card order; gender goes out as "M", "F" or null, and
        // nationality is worked out from the digits when they were typed.
        val bodies = state.forms.map { form ->
            FamilyMemberEntity.Request.Body(
                name = form.name.trim(),
                birthDate = form.birthdate,
                gender = genderOf(form)?.let { if (it == Gender.Male) "M" else "F" },
                nationalInfo = nationalityOf(form).value,
            )
        }
        // States other than Success and Error fall to the else branch and are ignored.
        postFamilyMemberListUseCase(bodies).collect { result ->
            when (result) {
                is UiState.Success -> {
                    // The new members come back in the order sent; each typed SSN is saved under its member's id.
                    val members = (result.data as NonPagingResultEntity<*>).items.map { it as FamilyMemberEntity.Response }
                    // zip stops at the shorter list; cards with deferred digits and members
                    // without an id are skipped. The saved value is the birthdate without its
                    // first two characters followed by the seven back digits, so an
                    // eight-character birthdate gives thirteen characters.
                    val ssns = state.forms.zip(members)
                        .filter { (form, member) -> !form.isSsnBackNumberAfterRegister && member.id != null }
                        .associate { (form, member) -> member.id!! to (form.birthdate.drop(2).toCharArray() + form.ssnBackNumber) }
                    // With no typed numbers there is nothing to encrypt, and that counts as
                    // success.
                    val saved = if (ssns.isEmpty()) UiState.Success(Unit) else ssnEncryptor.encryptAndSaveSsns(ssns)
                    emit(FamilyAddAction.FetchLoading(false))
                    // A failed save only shows a snackbar; the screen still leaves below.
                    if (saved is UiState.Error) {
                        emit(FamilyAddEffect.ShowSnackBar(errorMessageProvider.getMessageFor(saved.error)))
                    }
                    // Family management closes with a result; onboarding opens the survey first
                    // and then closes this screen.
                    when (state.type) {
                        FamilyAddType.FamilyManagement -> emit(FamilyAddEffect.FinishWithResult)
                        FamilyAddType.Onboarding -> {
                            emit(FamilyAddEffect.NaviToSurvey)
                            emit(FamilyAddEffect.Finish)
                        }
                    }
                }

                is UiState.Error -> {
                    // On failure loading ends and the error goes into the message dialog; the
                    // cards stay as typed, so the user can send them again.
                    emit(FamilyAddAction.FetchLoading(false))
                    emit(
                        FamilyAddAction.FetchMessageDialogState(
                            FamilyAddState.MessageDialogState(errorMessageProvider.getMessageFor(result.error), true)
                        )
                    )
                }

                else -> Unit
            }
        }
    }

    /**
     * The validator gets the full birthdate, the same text without its first two characters, and
     * the back digits.
     */
    private fun checkSsn(birthdate: String, back: CharArray): ValidationState =
        validator.checkResidentNumber(false, birthdate, birthdate.drop(2), back)

    /** The chosen gender, else the one the SSN's first back digit tells (odd: male, even: female). */
    private fun genderOf(form: FamilyForm): Gender? {
        // With deferral, only the gender the user chose counts.
        if (form.isSsnBackNumberAfterRegister) return form.gender
        // An untyped slot is '_', which is no digit, so the chosen gender is used; a typed 3 gives
        // male and a 4 female.
        val digit = form.ssnBackNumber.firstOrNull()?.digitToIntOrNull() ?: return form.gender
        return if (digit % 2 == 1) Gender.Male else Gender.Female
    }

    /** Back digits 5 to 8 are given to foreigners. */
    private fun nationalityOf(form: FamilyForm): family.FamilyManagementEditMutate.State.Nationality {
        // With deferral, the nationality the user chose is kept.
        if (form.isSsnBackNumberAfterRegister) return form.nationalInfo
        val digit = form.ssnBackNumber.firstOrNull()?.digitToIntOrNull() ?: return form.nationalInfo
        // A first digit of 6 gives FOREIGNER and a 3 gives LOCAL; an untyped '_' keeps the chosen
        // nationality from the line above.
        return if (digit in 5..8) family.FamilyManagementEditMutate.State.Nationality.FOREIGNER
        else family.FamilyManagementEditMutate.State.Nationality.LOCAL
    }

    private suspend fun FlowCollector<FamilyAddMutate>.updateForm(
        state: FamilyAddState,
        index: Int,
        change: (FamilyForm) -> FamilyForm,
    ) {
        // An index outside the cards emits nothing.
        if (index !in state.forms.indices) return
        // Builds a new list in which only the card at index goes through change; every other card
        // is passed on as it is.
        emit(FamilyAddAction.FetchForms(state.forms.mapIndexed { i, form -> if (i == index) change(form) else form }))
    }
}
