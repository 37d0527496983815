/*
 * Drives a questionnaire screen for one reception. It loads the reception's live state and the
 * questionnaire definition, collects answers that list items push in, and then posts or puts the
 * whole answer set. bindView starts the flow, and each load calls requestReceptionDetail first so
 * that reception is already set before the questionnaire request, which reads reception?.type when
 * an answerId exists. Answers arrive through updateSubject, which applyResultToList hands to every
 * item, and are kept in answerList keyed by itemId. updateProgress and updateCompleteState turn
 * that list plus questionCount into a percentage and the enabled state of the submit button, and
 * every subscription is handed to the view through addDisposable.
 */
package questionnaire

import logging.Logger2
import org.joda.time.DateTime
import org.joda.time.Days
import android.animation.Animator
import android.view.View
import android.view.animation.LinearInterpolator
import app.global.AppGlobals
import app.view.contract.QuestionnaireView
import com.valdevio.dallalia.domain.usecase.questionnaire.GetQuestionnaireDetailUseCase
import com.valdevio.dallalia.domain.usecase.questionnaire.GetQuestionnaireDetailWithAnswerUseCase
import com.valdevio.dallalia.domain.usecase.questionnaire.PostQuestionnaireUseCase
import com.valdevio.dallalia.domain.usecase.questionnaire.PutQuestionnaireUseCase
import com.valdevio.dallalia.presentation.app.questionnaire.enumeration.QuestionnaireConfirmType
import com.valdevio.dallalia.presentation.app.questionnaire.enumeration.QuestionnaireOptionType
import com.valdevio.dallalia.presentation.app.questionnaire.enumeration.QuestionnaireUseOptionType
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.common.network.requestbody.QuestionnaireBody
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.Click
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.MyMedicalState
import com.valdevio.dallalia.presentation.enumeration.QuestionnaireInputType
import com.valdevio.dallalia.presentation.model.AbsUser
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.medical_record.InProgressReception
import com.valdevio.dallalia.presentation.model.pediatric.growth.PediatricGrowth
import com.valdevio.dallalia.presentation.model.pediatric.growth.RecentGrowth
import com.valdevio.dallalia.presentation.model.reception.reservation.Questionnaire
import com.valdevio.dallalia.presentation.model.reception.reservation.QuestionnaireAnswer
import com.valdevio.dallalia.presentation.model.reception.reservation.QuestionnaireOption
import com.valdevio.dallalia.presentation.model.result.QuestionnaireResponse
import com.valdevio.dallalia.presentation.model.result.QuestionnaireResult
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.math.roundToInt

/**
 * questionnaireId is a var because applyResultToList fills it from the loaded result when it was
 * passed null or empty. A non-empty answerId selects edit mode (put, detail with saved answers);
 * otherwise the presenter works in create mode (post, plain detail).
 */
class QuestionnairePresenter(
    private val view: QuestionnaireView,
    private var questionnaireId: String?,
    private val answerId: String?,
    private val child: Child?,
    private val receptionId: String,
    private val hospitalId: String,
    private val hospitalTitle: String,
    private val isModify: Boolean,
    private val postUseCase: PostQuestionnaireUseCase,
    private val putUseCase: PutQuestionnaireUseCase,
    private val getDetailUseCase: GetQuestionnaireDetailUseCase,
    private val getDetailWithAnswerUseCase: GetQuestionnaireDetailWithAnswerUseCase
) : QuestionnaireContract {

    /**
     * Number of items in the last loaded questionnaire. Completeness and progress compare
     * answerList against it, so it stays 0 until applyResultToList runs.
     */
    private var questionCount: Int = 0
    /**
     * Guards the refresh icon so that a second tap during the 250 ms spin neither restarts the
     * animation nor fires another reception request. It is cleared only in onAnimationEnd.
     */
    private var isRotating: Boolean = false
    /**
     * Last reception loaded. It is null until the first requestReceptionDetail succeeds, and
     * several dialogs and messages are skipped while it is null.
     */
    private var reception: InProgressReception? = null
    // Emits (position, answer) pairs from the questionnaire items
    private var updateSubject: BehaviorProcessor<Pair<Int, QuestionnaireAnswer>> = BehaviorProcessor.create()
    /**
     * Holds at most one entry per itemId, because storeAnswer and applyResultToList replace an
     * existing entry with the same itemId instead of appending. Its size therefore counts distinct
     * answered items.
     */
    private val answerList: ArrayList<QuestionnaireAnswer> = ArrayList()

    /**
     * A submit tap posts the work through RxBus only when the tapped view is selected; an
     * unselected view just shows the incomplete warning.
     */
    override val nextListener = View.OnClickListener { v ->
        if (v.isSelected) RxBus.post(Click {
            submitAnswers()
        }) else showIncompleteWarning()
    }
    /**
     * Closing shows the loading view only once a reception has been loaded; before that the tap
     * does nothing visible.
     */
    override val closeListener = View.OnClickListener{ RxBus.post(Click {
        if(reception != null) view.showLoading()
    }) }
    override val updateListener = View.OnClickListener{ v ->
        if (v.isSelected) RxBus.post(Click {
            updateAnswers()
        }) else showIncompleteWarning()
    }
    /**
     * Refresh spins the profile icon and reloads the reception state only, since the callback is
     * null and the questionnaire is not fetched again.
     */
    override val toggleListener = View.OnClickListener{ RxBus.post(Click {
        if (!isRotating) {
            rotateIcon()
            requestReceptionDetail(null)
        }
    }) }
    /**
     * Unlike the other listeners, this one runs confirmClose directly instead of posting a Click
     * through RxBus.
     */
    override val confirmListener = View.OnClickListener{ confirmClose() }

    /**
     * Loads the reception on the io scheduler and applies it on the main thread. The callback runs
     * only on success and after reception has been set, so callers can chain requests that read
     * reception; on error the callback is skipped and only a message is shown.
     */
    override fun requestReceptionDetail(callback: (() -> Unit)?) {
        val disposable = Retro.instance.receptionService
            .getInProgressReceptionDetail(receptionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                applyReceptionState(it)
                callback?.invoke()
            }, {
                view.showTitle(view.getNetworkErrorMsg(it, null))
            })
        view.addDisposable(disposable)
    }

    /**
     * Load path for the account holder. After the reception loads, it fetches the questionnaire
     * (with saved answers when answerId is present), fills the list and refreshes the progress;
     * dismissDialog runs after either success or error.
     */
    fun fetchReceptionThenUser() {
        view.hideLoading()
        requestReceptionDetail {
            val single =
                if (!answerId.isNullOrEmpty()) fetchDetailWithAnswer() else fetchDetailPlain()
            val disposable = single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    view.dismissDialog()
                }
                .subscribe({
                   // growth is left null here, so items whose healthInfoType is GROWTH get no
                   // recent measurements on this path.
                   applyResultToList(result = it)
                    updateProgress()
                }, {
                    view.showTitle(view.getNetworkErrorMsg(it, null))
                })
            view.addDisposable(disposable)
        }
    }

    /**
     * Load path for a child. After the reception loads and Retro.checkRefreshApi reports success,
     * it fetches the child's recent growth and the questionnaire in parallel with Singles.zip; if
     * either request fails, the whole zip fails and only the error message is shown.
     */
    fun fetchGrowth(user: AbsUser) {
        view.hideLoading()
        requestReceptionDetail {
            Retro.instance.checkRefreshApi(onSuccess = {
                val single = Singles.zip(
                    fetchRecentGrowth(user),
                    if (!answerId.isNullOrEmpty()) fetchDetailWithAnswer() else fetchDetailPlain(),
                )
                val disposable = single.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate {
                        view.dismissDialog()
                    }
                    .subscribe({
                        // The latest height and weight go to preferences before the list is built,
                        // and null is passed when that part of the growth data is missing.
                        AppGlobals.pref.setCurrentHeight(it.first.height?.currentHeight)
                        AppGlobals.pref.setCurrentWeight( it.first.weight?.currentWeight)
                       applyResultToList(it.first, it.second)
                        updateProgress()
                    }, {
                        view.showTitle(view.getNetworkErrorMsg(it, null))
                    })
                view.addDisposable(disposable)
            })
        }
    }

    /**
     * Picks the load path by whether a child was passed, and shows the child's name or the
     * logged-in user's name accordingly.
     */
    override fun bindView() {
        view.bindClickListeners()
        if (child != null) {
            fetchGrowth(child)
            view.showErrorMessage(child.name)
        } else {
            fetchReceptionThenUser()
            view.showErrorMessage(UserManager.user?.name)
        }
        view.showMessage(hospitalTitle)
    }

    /**
     * Creates a new answer set. The button is disabled first so that repeated taps during the
     * request do nothing. On success the response is mapped into presentation types and
     * showNextConfirm decides what follows; on failure updateCompleteState re-enables the button
     * if the answers are still complete.
     */
    private fun submitAnswers() {
        view.setEnabled(false)
        val body = QuestionnaireEntity.QuestionnaireBody(
            userId = UserManager.user?.id!!,
            familyMemberId = child?.id,
            receiptId = receptionId,
            questionnaireId = questionnaireId!!,
            receiptType = QuestionnaireEntity.QuestionnaireBody.HospitalMedicalType.valueOf(reception?.type?.name ?: ""),
            answers = ArrayList(answerList.map {
                com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireAnswer(
                    it.itemId,
                    it.optionYN,
                    it.option1,
                    it.option2,
                    it.isComplete
                )
            })
        )
        val disposable = postUseCase(body)
            .map {
                // next may be null, and showNextConfirm treats a null or empty next receiptId as
                // meaning there is no follow-up questionnaire.
                QuestionnaireResponse(created = it.created.convertBody(), next = it.next?.convertBody())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showNextConfirm(it)
            }, {
                updateCompleteState()
                view.showTitle(view.getNetworkErrorMsg(it, null))
            })
        view.addDisposable(disposable)
    }

    /**
     * Builds the same body as submitAnswers but replaces the set identified by answerId, so it is
     * meant for edit mode. On success a fixed notice and the loading view appear only when a
     * reception is loaded, and no follow-up dialog is offered.
     */
    private fun updateAnswers() {
        view.setEnabled(false)
        val body = QuestionnaireEntity.QuestionnaireBody(
            userId = UserManager.user?.id!!,
            familyMemberId = child?.id,
            receiptId = receptionId,
            questionnaireId = questionnaireId!!,
            receiptType = QuestionnaireEntity.QuestionnaireBody.HospitalMedicalType.valueOf(reception?.type?.name ?: ""),
            answers = ArrayList(answerList.map {
                com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireAnswer(
                    it.itemId,
                    it.optionYN,
                    it.option1,
                    it.option2,
                    it.isComplete
                )
            })
        )
        val disposable = putUseCase(answerId!!, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (reception != null) {
                    view.showTitle("사전문진 정보를 수정하였습니다.")
                    view.showLoading()
                }
            }, {
                updateCompleteState()
                view.showTitle(view.getNetworkErrorMsg(it, null))
            })
        view.addDisposable(disposable)
    }

    /**
     * Shows the fill-everything notice when fewer distinct items are answered than questionCount,
     * or when any answer has isComplete false; answers with isComplete null count as complete
     * here. For example, 5 items with 5 answers where one is false gives the notice.
     */
    private fun showIncompleteWarning() {
        val isFalse = answerList.filter { it.isComplete != null }.firstOrNull { !it.isComplete!! }
        if (questionCount != answerList.size || isFalse != null) {
            view.showTitle("모든 사전문진 문항을 작성해주세요.")
        }
    }

    /**
     * In create mode, closing asks for confirmation through a CLOSE dialog, but only once
     * reception is known. In edit mode it shows the loading view at once.
     */
    private fun confirmClose() {
        if (answerId.isNullOrEmpty()) {
            if (reception != null) {
                view.showConfirmBottomDialog(
                    QuestionnaireConfirmType.CLOSE,
                    reception!!.type,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "종료하기",
                    { view.showLoading() },
                    "계속 작성하기",
                    null,
                    null
                )
            }
        } else view.showLoading()
    }

    /**
     * Subscribes to the answers pushed by list items, and must run for any answer to reach
     * answerList. onBackpressureBuffer keeps every emission instead of dropping any, and
     * BehaviorProcessor also delivers its latest pair to this subscriber when it subscribes.
     */
    override fun observeAnswers() {
        val disposable = updateSubject.onBackpressureBuffer()
            .subscribe({ (i, answer) -> storeAnswer(i , answer) }, { it.printStackTrace() })
        view.addDisposable(disposable)
    }

    /**
     * Runs after a successful post. If the response names a next receipt, it offers to continue
     * with that person's questionnaire; otherwise it shows a plain confirmation. Nothing is shown
     * when reception is null.
     */
    private fun showNextConfirm(it: QuestionnaireResponse) {
        if(reception == null) return
        if (!it.next?.receiptId.isNullOrEmpty()) {
            // A next familyMemberId that matches none of the user's family members, including a
            // null id, falls back to the account holder's own name, image and gender.
            val familyMember = UserManager.user?.familyMembers?.firstOrNull { family -> family.id == it.next?.familyMemberId }
            val name = if (familyMember == null) UserManager.user?.name ?: "" else familyMember.name ?: ""
            val image = if (familyMember == null) UserManager.user?.profileImage else familyMember.profileImage
            val gender = if (familyMember == null) UserManager.user?.gender else familyMember.gender
            val childName = child?.name ?: (UserManager.user?.name ?: "")
            view.showConfirmBottomDialog(
                QuestionnaireConfirmType.NEXT_CHILD,
                reception!!.type,
                childName,
                name,
                image,
                gender,
                hospitalTitle,
                "종료하기",
                {
                    view.showLoading()
                },
                "계속 작성하기",
                {
                    view.showLoading()
                    // Opens the next questionnaire with a null answerId, so it starts in create
                    // mode; any missing string field becomes an empty string.
                    view.showQuestionnaireResult(
                        it.next?.questionnaireId ?: "",
                        null,
                        it.next?.familyMemberId,
                        it.next?.unitKey ?: "",
                        it.next?.receiptId ?: "",
                        it.next?.hospitalId ?: "",
                        it.next?.hospitalTitle ?: "",
                        isModify
                    )
                },
                null
            )
        } else {
            val childName = child?.name ?: (UserManager.user?.name ?: "")
            view.showConfirmBottomDialog(
                QuestionnaireConfirmType.CONFIRM,
                reception!!.type,
                childName,
                null,
                null,
                null,
                hospitalTitle,
                null,
                null,
                "확인",
                { view.showLoading() },
                null
            )
        }
    }

    /**
     * Upserts the answer by itemId, then recomputes the progress and the button state. position is
     * only logged.
     */
    private fun storeAnswer(position: Int, answer: QuestionnaireAnswer) {
        val idx = answerList.indexOfFirst { it.itemId == answer.itemId }
        if (idx == -1) answerList.add(answer)
        else answerList[idx] = answer
        Logger2.log("position : $position, answerList $answerList")
        updateProgress()
        updateCompleteState()
    }

    /**
     * Enables submission only when every item has an answer and no answer has isComplete false.
     * This is the same test that showIncompleteWarning uses.
     */
    private fun updateCompleteState() {
        val isFalse = answerList.filter { it.isComplete != null }.firstOrNull { !it.isComplete!! }
        view.setEnabled(!(questionCount != answerList.size || isFalse != null))
    }

    /**
     * Computes the percentage of items whose answer has isComplete true, each worth
     * 100/questionCount. For example, 7 items with 3 complete gives a ratio of about 14.29, a
     * product of about 42.86, and 43 after rounding. Answers with isComplete null or false add
     * nothing.
     */
    private fun updateProgress() {
        val ratio = (100.0 / questionCount.toFloat()).toFloat()
        val finished = answerList.sumOf { if (it.isComplete == true) 1 else 0 }
        view.setCount((ratio * finished).roundToInt())
    }

    /**
     * Wires the loaded items into the screen. Growth items get the recent measurements and a hint
     * text, every item gets updateSubject and its index, and each saved answer is marked complete
     * and upserted into answerList.
     */
    private fun applyResultToList(
        growth: RecentGrowth? = null,
        result: QuestionnaireResult
    ) {
        // Create mode may start without an id; taking the id from the result lets submitAnswers
        // send a questionnaireId.
        if (questionnaireId.isNullOrEmpty()) {
            questionnaireId = result.id
        }
        result.items.forEachIndexed { index, questionnaire ->
            if (questionnaire.healthInfoType == "GROWTH") {
                questionnaire.recentGrowth = growth
                questionnaire.noAnswerTxt = "(모르시면 비워두세요)"
            }
            questionnaire.updateSubject = updateSubject
            questionnaire.position = index
            questionnaire.answer?.let {
                it.isComplete = true
                val idx = answerList.indexOfFirst { ans -> ans.itemId == it.itemId }
                if (idx == -1) answerList.add(it)
                else answerList[idx] = it
            }
        }
        questionCount = result.items.size
        // Progress and button state are recomputed here only in edit mode, where saved answers
        // were just added. Both callers also call updateProgress after this method returns.
        if (!answerId.isNullOrEmpty()) {
            updateProgress()
            updateCompleteState()
        }
        view.setLoading(!answerId.isNullOrEmpty())
        view.showList(result.items)
    }

    /**
     * Stores the reception and renders its state. Every type other than RESERVATION is rendered as
     * a receipt.
     */
    private fun applyReceptionState(it: InProgressReception) {
        reception = it
        when (it.type) {
            HospitalMedicalType.RESERVATION -> {
                renderReservationState(it)
                view.setHospitalType(HospitalMedicalType.RESERVATION)
            }
            else -> {
                renderReceiptState(it)
                view.setHospitalType(HospitalMedicalType.RECEIPT)
            }
        }
    }

    /**
     * Spins the profile image one full turn in 250 ms at constant speed. isRotating stays true
     * until onAnimationEnd resets it.
     */
    private fun rotateIcon() {
        if (!isRotating) {
            isRotating = true
            view.profileImage.animate().rotationBy(360f)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animnator: Animator) {
                    }

                    override fun onAnimationEnd(animnator: Animator) {
                        isRotating = false
                    }

                    override fun onAnimationCancel(animnator: Animator) {
                    }

                    override fun onAnimationRepeat(animnator: Animator) {
                    }
                })
                .setInterpolator(LinearInterpolator())
                .setDuration(250)
                .start()
        }
    }

    /**
     * Maps a receipt-type state to the header. In the receive and confirm states, a positive
     * treatWaiting makes the counter visible with displayTreatWaiting; otherwise a fixed label is
     * shown. Finished and cancelled states also open a state dialog whose callback shows the
     * reception type. States not listed leave the header unchanged.
     */
    private fun renderReceiptState(it: InProgressReception) {
        when (it.state) {
            MyMedicalState.RECEIPT_REQUEST -> {
                view.setVisible(false)
                view.showHospitalName("신청 중")
            }
            MyMedicalState.RECEIVE, MyMedicalState.RECEIPT_CONFIRM -> {
                if (it.treatWaiting > 0) {
                    view.setVisible(true)
                    view.setTitleRes(it.displayTreatWaiting)
                } else {
                    view.setVisible(false)
                    view.showHospitalName("진료차례")
                }
            }
            MyMedicalState.PENDING -> {
                view.setVisible(false)
                view.showHospitalName("진료보류")
            }
            MyMedicalState.PAYMENT_WAIT, MyMedicalState.COMPLETE -> {
                view.setVisible(false)
                view.showHospitalName("진료완료")
                view.showMedicalStateDialog(it.state) {
                    view.showHospitalType(it.type)
                }
            }
            MyMedicalState.RECEIPT_REJECT, MyMedicalState.RECEIPT_CANCEL, MyMedicalState.RECEIPT_RETRACT -> {
                view.setVisible(false)
                view.showHospitalName("접수취소")
                view.showMedicalStateDialog(it.state) {
                    view.showHospitalType(it.type)
                }
            }
            else -> {}
        }
    }

    /**
     * Reservation counterpart of renderReceiptState. Here every listed state hides the counter,
     * and finished or cancelled states open the same state dialog.
     */
    private fun renderReservationState(it: InProgressReception) {
        when (it.state) {
            MyMedicalState.RESERVATION_REQUEST -> {
                view.setVisible(false)
                view.showHospitalName("신청 중")
            }
            MyMedicalState.RESERVATION_CONFIRM -> {
                // Uses the confirmed time if present, then the tentative time, then the creation
                // time. Both dates are cut to midnight in the default zone so that whole calendar
                // days are compared: 23:50 yesterday against now gives 1, not 0.
                val time = it.confirmReservationDatetime ?: it.tempReservationDatetime ?: it.createdAt
                // Reservation falls on today's date
                val title =
                    if (Days.daysBetween(
                            DateTime(time).withTime(0, 0, 0, 0),
                            DateTime.now().withTime(0, 0, 0, 0)
                        ).days == 0
                    ) "예약당일"
                    else "예약확정"
                view.setVisible(false)
                view.showHospitalName(title)
            }
            MyMedicalState.RECEIVE, MyMedicalState.RESERVATION_RECEIPT -> {
                view.setVisible(false)
                view.showHospitalName("진료대기")
            }
            MyMedicalState.PENDING, MyMedicalState.RESERVATION_PENDING -> {
                view.setVisible(false)
                view.showHospitalName("진료보류")
            }
            MyMedicalState.PAYMENT_WAIT, MyMedicalState.COMPLETE, MyMedicalState.RESERVATION_COMPLETE -> {
                view.setVisible(false)
                view.showHospitalName("진료완료")
                view.showMedicalStateDialog(it.state) {
                    view.showHospitalType(it.type)
                }
            }
            MyMedicalState.RESERVATION_REJECT, MyMedicalState.RESERVATION_CANCEL,  MyMedicalState.RESERVATION_RETRACT -> {
                view.setVisible(false)
                view.showHospitalName("예약취소")
                view.showMedicalStateDialog(it.state) {
                    view.showHospitalType(it.type)
                }
            }
            else -> {}
        }
    }

    /**
     * Requests the growth data of user under the logged-in account's id; a missing account id is
     * sent as an empty string.
     */
    private fun fetchRecentGrowth(user: AbsUser): Single<RecentGrowth> {
        return Retro.instance.pediatricService.getPediatricRecentGrowth(
            UserManager.user?.id.orEmpty(),
            user.id
        )
    }

    /**
     * Loads the questionnaire definition by questionnaireId (an empty string when it is null) and
     * maps it into presentation models. Enum fields are converted by exact name with valueOf.
     */
    private fun fetchDetailPlain(): Single<QuestionnaireResult> {
        return getDetailUseCase(questionnaireId ?: "").map {
            QuestionnaireResult(
                id = it.id,
                hospitalId = it.hospitalId,
                unitKey = it.unitKey,
                HospitalMedicalType.valueOf(it.type),
                items = ArrayList(it.items.map { questionnaire ->
                    Questionnaire(
                        questionnaire.id,
                        questionnaire.userTitle,
                        questionnaire.use,
                        QuestionnaireUseOptionType.valueOf(questionnaire.useOptionType),
                        questionnaire.optionCount,
                        questionnaire.healthInfoType,
                        questionnaire.options?.map { option ->
                            QuestionnaireOption(
                                QuestionnaireOptionType.valueOf(option.optionType),
                                option.selectText,
                                option.hintText,
                                QuestionnaireInputType.valueOf(option.inputType ?: ""),
                                option.optionUnit
                            )
                        }?.let { ArrayList(it) },
                        questionnaire.answer?.convertAnswer(),
                        questionnaire.createdAt,
                        questionnaire.updatedAt,
                        questionnaire.recentGrowth?.convertRecentGrowth(),
                        questionnaire.position,
                        questionnaire.noAnswerTxt
                    )
                }),
                createdAt = it.createdAt,
                updatedAt = it.updatedAt
            )
        }
    }

    /**
     * Loads the questionnaire together with the saved answer set. It passes the reception type
     * name, which is why callers load the reception before calling it.
     */
    private fun fetchDetailWithAnswer(): Single<QuestionnaireResult> {
        return getDetailWithAnswerUseCase(answerId!!, reception?.type?.name ?:"").map {
            QuestionnaireResult(
                id = it.id,
                hospitalId = it.hospitalId,
                unitKey = it.unitKey,
                HospitalMedicalType.valueOf(it.type),
                items = ArrayList(it.items.map { questionnaire ->
                    Questionnaire(
                        questionnaire.id,
                        questionnaire.userTitle,
                        questionnaire.use,
                        QuestionnaireUseOptionType.valueOf(questionnaire.useOptionType),
                        questionnaire.optionCount,
                        questionnaire.healthInfoType,
                        questionnaire.options?.map { option ->
                            QuestionnaireOption(
                                QuestionnaireOptionType.valueOf(option.optionType),
                                option.selectText,
                                option.hintText,
                                QuestionnaireInputType.valueOf(option.inputType ?: ""),
                                option.optionUnit
                            )
                        }?.let { ArrayList(it) },
                        questionnaire.answer?.convertAnswer(),
                        questionnaire.createdAt,
                        questionnaire.updatedAt,
                        questionnaire.recentGrowth?.convertRecentGrowth(),
                        questionnaire.position,
                        questionnaire.noAnswerTxt
                    )
                }),
                createdAt = it.createdAt,
                updatedAt = it.updatedAt
            )
        }
    }

    private fun QuestionnaireEntity.QuestionnaireDetail.RecentGrowthEntity.convertRecentGrowth(): RecentGrowth {
        return RecentGrowth(height?.convertPediatricGrowth(), weight?.convertPediatricGrowth())
    }

    private fun QuestionnaireEntity.QuestionnaireDetail.RecentGrowthEntity.PediatricGrowthEntity.convertPediatricGrowth(): PediatricGrowth {
        return PediatricGrowth(currentHeight, currentWeight, measurementDate)
    }

    private fun com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireAnswer.convertAnswer(): QuestionnaireAnswer {
        return QuestionnaireAnswer(itemId, optionYN, option1, option2, isComplete)
    }

    /**
     * Maps the created or next body of a post response back into presentation types. receiptType
     * and answers stay null when they are absent.
     */
    private fun QuestionnaireEntity.QuestionnaireBody.convertBody(): QuestionnaireBody {
        return QuestionnaireBody(
            userId,
            familyMemberId,
            receiptId,
            questionnaireId,
            receiptType = if (receiptType != null) HospitalMedicalType.valueOf(receiptType?.name ?: "") else null,
            answers = answers?.map { QuestionnaireAnswer(it.itemId, it.optionYN, it.option1, it.option2, it.isComplete) }?.let { ArrayList(it) },
            unitKey,
            hospitalId,
            hospitalTitle
        )
    }

}
