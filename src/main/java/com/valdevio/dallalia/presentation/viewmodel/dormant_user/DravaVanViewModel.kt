/*
 * Drives a screen that, depending on a flag, either changes how long an account may stay unused or
 * asks to release a dormant account. The flag and userId must be set before loadDravaVan, which
 * fetches the info and publishes it in dravaVanInfo; the DormantViewData getters derive header,
 * guide, button and selected index from each emission. Confirming through dialogListener either
 * updates the term directly or first releases the account, saves the returned token, then updates
 * the term. Both paths reload user info and end in a dialog that either finishes the screen or
 * fires dormantReleaseEvent.
 */
package com.valdevio.dallalia.presentation.viewmodel.dormant_user

import extensions.applySchedulers
import extensions.applySpanFrom

import android.text.SpannableStringBuilder
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.valdevio.dallalia.domain.usecase.dormant_user.GetDravaVanUseCase
import com.valdevio.dallalia.domain.usecase.dormant_user.PutDormantTermUseCase
import com.valdevio.dallalia.domain.usecase.dormant_user.PutDravaVanUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.dormant_user.DravaVanInfo
import com.valdevio.dallalia.presentation.model.dormant_user.mapToPresentation

import base.BaseViewModel

import analytics.Analytics

class DravaVanViewModel(
    private val getDravaVanUseCase: GetDravaVanUseCase,
    private val putDravaVanUseCase: PutDravaVanUseCase,
    private val putDormantTermUseCase: PutDormantTermUseCase
) : BaseViewModel() {
    /**
     * True selects the term-change flow and false the release flow; it is also sent with the
     * fetch, so set it before loadDravaVan.
     */
    private var dormant = false
    /**
     * Read by every use case call at the moment of the call; a null is forwarded unchanged.
     */
    private var userId: String? = null
    val dravaVanInfo = MutableLiveData<DravaVanInfo>()
    /**
     * Holds a term in months; onConfirm treats -1 as nothing chosen and shows a toast instead of
     * sending a request.
     */
    val selectedTermYear = MutableLiveData<Int?>()

    /**
     * Fired once, after a release has finished and its dialog is confirmed.
     */
    val dormantReleaseEvent = SingleEventLiveData<Void>()

    /**
     * Each getter builds a new mapped LiveData on every call. The flag is read only when
     * dravaVanInfo emits, so changing it later doesn't refresh the texts.
     */
    val dormantViewData = object : DormantViewData {
        override fun getButtonText(): LiveData<String?> {
            return Transformations.map(dravaVanInfo) { if (isDormant()) "완료" else "휴면 상태 해제 요청" }
        }

        override fun getGuideText(): LiveData<SpannableStringBuilder> {
            return Transformations.map(dravaVanInfo) {
                val builder = SpannableStringBuilder()
                if (isDormant()) {
                    builder.append("서비스를 장기간 사용하지 않는 경우,\n휴면 계정으로 자동 전환되는 기간을 설정합니다. (기본 1년)")
                } else {
                    val name = dravaVanInfo.value?.name
                    val year = dravaVanInfo.value?.dormantYear
                    builder.append(String.format("안녕하세요. %s님\n", name))
                    // Called while the builder holds only the greeting line, before the second
                    // sentence is appended.
                    builder.applySpanFrom(0)
                    builder.append(String.format("%s년 동안 로그인하지 않아 휴면 계정으로\n전환되었습니다. 아래 버튼을 선택하여\n휴면 상태 해제를 요청해주세요.", year))
                }
            }
        }

        override fun getDormantIndex(): LiveData<Int> {
            // Every emission of dravaVanInfo overwrites any term the user picked, e.g. dormantYear
            // 3 resets selectedTermYear to 36.
            return Transformations.map(dravaVanInfo) {
                // the selected term is kept in months
                this@DravaVanViewModel.selectedTermYear.value = it.dormantYear * 12
                it.dormantIndex
            }
        }

        override fun getHeaderText(): LiveData<String?> {
            return Transformations.map(dravaVanInfo) { if (isDormant()) "개인정보\n유효기간 변경" else "휴면 계정 안내" }
        }

        override fun getUserActiveFlag(): LiveData<Boolean?> {
            return Transformations.map(dravaVanInfo) { !isDormant() }
        }

    }

    val dialogListener = object : DormantDialogListener {
        override fun onConfirm() {
            // A null selection does nothing: no toast, no analytics, no request.
            selectedTermYear.value?.let { term ->
                if (term == -1) {
                    showToast("개인정보 유효기간을 선택해주세요.")
                    return@let
                } else {
                    if (isDormant()) {
                        // The label is derived from the month count, so 36 is logged with the
                        // three-year label and any unlisted value with the fallback label.
                        Analytics.logEvent("profile_modify_dormant_option", listOf(FirebaseEventParams(FirebaseEventProperty.DORMANT_OPTION, getDormantOptionLabel(term))))
                        updateDormantTerm()
                    } else {
                        Analytics.logEvent("dormant_release", listOf(FirebaseEventParams(FirebaseEventProperty.DORMANT_OPTION, getDormantOptionLabel(term))))
                        // Release is chained: updateDormantTerm runs only after the release
                        // request succeeds.
                        requestDormantRelease()
                    }
                }
            }
        }

        override fun onCancel() {
            // In term-change mode, cancelling just closes the screen; otherwise a confirmation
            // dialog asks first, and its positive button logs an event and closes.
            if (isDormant()) finish() else {
                showDialog("휴면 상태 유지 안내", "휴면 상태를 유지하시겠습니까?\n휴면 상태에서는 서비스 이용이 불가능합니다.", "아니요", { onNoClicked(it)}, "네", { onYesClicked(it)})
            }
        }

        private fun onYesClicked(view: View) {
            Analytics.sendEvent("dormant_cancel")
            onDialogDismissed(view)
        }

        private fun onNoClicked(view: View) {

        }

    }


    fun setSelectedTermYear(term: Int?) {
        selectedTermYear.value = term
    }

    fun setUserId(id: String?) {
        userId = id
    }

    fun loadDravaVan() {
        // dormant and userId are read when this is called, so later setter calls don't affect a
        // fetch already started.
        addDisposable(getDravaVanUseCase(dormant, userId)
            .applySchedulers()
            .subscribe({ response ->
                dravaVanInfo.value = response.mapToPresentation()
            }) { t -> showErrorToast(t) })
    }

    fun requestDormantRelease() {
        putDravaVanUseCase.invoke(userId)
            .applySchedulers()
            .subscribe({ res ->
                DdocDocToken.saveToken(res)
                // The token from the release response is saved before the term update starts.
                updateDormantTerm()
            }) { t -> showErrorToast(t) }.let(::addDisposable)
    }

    fun updateDormantTerm() {
        // andThen starts the user-info reload only after the term request completes; an error in
        // either step ends in showErrorToast and no dialog.
        putDormantTermUseCase.invoke(userId, selectedTermYear.value!!)
            .andThen(UserManager.getUserInfo())
            .applySchedulers()
            .subscribe({
                // Term-change mode closes the screen on confirm, while release mode fires
                // dormantReleaseEvent and leaves closing to its observer.
                if (dormant) {
                    showDialog("개인정보 유효기간 변경 완료", "개인정보 유효기간 설정이 완료되었습니다.", "확인", { onDialogDismissed(it) })
                } else {
                    showDialog("휴면 해제 상태 안내", "휴면 상태 해제 처리가 완료되었습니다.\n이제 서비스 이용이 가능합니다.", "확인", { onReleaseConfirmed(it) })
                }
            }) { t -> showErrorToast(t) }.let(::addDisposable)
    }

    fun setDormant(activated: Boolean) {
        dormant = activated
    }

    private fun isDormant(): Boolean {
        return dormant
    }

    private fun onDialogDismissed(v: View) {
        finish()
    }

    private fun onReleaseConfirmed(v: View) {
        dormantReleaseEvent.call()
    }

    /**
     * Maps a month count to the analytics label: 12, 36 and 60 get year labels, e.g. 60 gives the
     * five-year one, and anything else gets the fallback.
     */
    private fun getDormantOptionLabel(index: Int): String {
        return when (index) {
            12 -> "1년"
            36 -> "3년"
            60 -> "5년"
            else -> "회원탈퇴 시"
        }
    }

    /**
     * Implemented by dialogListener, which chooses between the two flows with the dormant flag.
     */
    interface DormantDialogListener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Implemented by dormantViewData; each getter maps dravaVanInfo to one piece of screen state.
     */
    interface DormantViewData {
        fun getUserActiveFlag(): LiveData<Boolean?>
        fun getGuideText(): LiveData<SpannableStringBuilder>
        fun getDormantIndex(): LiveData<Int>
        fun getHeaderText(): LiveData<String?>
        fun getButtonText(): LiveData<String?>
    }

}
