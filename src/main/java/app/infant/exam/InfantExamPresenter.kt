/*
 * Runs an infant checkup questionnaire screen. At start it loads the user's family, picks the
 * member whose id matches the given child, and fetches that child's examination list, which it
 * shows sorted. Name/value pairs pushed by the bound child through updateProcessor change the
 * premature-birth radio flags and save the expected delivery date, and each of these can trigger a
 * reload. Item clicks first pass Retro's refresh check, and then either show a confirmation dialog
 * or submit the item. observeUpdates must be called for any update to reach handleUpdate.
 */
package app.infant.exam

import adapter.AdapterModel
import adapter.ItemClickListener
import android.view.View
import com.valdevio.dallalia.domain.usecase.family.PutExpectedBirthDateUseCase
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.GoMain
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.InfantExamination
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.family.FamilyEdcRequest
import examview.InfantExamView
import app.extensions.ioToMainSingle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger.logDebug as logd

class InfantExamPresenter(
    private val view: InfantExamView,
    private val adapterModel: AdapterModel,
    private var child: Child,
    private val reservationId: String,
    private val hospitalId: String?,
    private val departmentId: String?,
    private val putExpectedBirthDateUseCase: PutExpectedBirthDateUseCase
) : ItemClickListener, InfantExamContract {

    private var yesRadioChecked = false
    private var noRadioChecked = false
    private var expectedBirthDate: String? = null // child의 생일 보다 커야함! (분만 예정일)

    /**
     * BehaviorProcessor replays the latest pair to each new subscriber, so a pair sent before
     * observeUpdates subscribes is still handled once.
     */
    private val updateProcessor: BehaviorProcessor<Pair<String, String?>> =
        BehaviorProcessor.create()

    override val closeClickListener: View.OnClickListener = View.OnClickListener(this::onCloseClick)
    override val submitClickListener: View.OnClickListener = View.OnClickListener(this::onSubmitClick)

    /**
     * Reloads only after a premature-birth choice has been made, so the list is not fetched again
     * before that answer exists.
     */
    override fun reloadIfRadioChecked() {
        if (yesRadioChecked || noRadioChecked) {
            loadExaminations()
        }
    }

    override fun start() {
        view.setupViews()
        loadFamilyMembers()
    }

    private fun loadExaminations() {
        Retro.instance.hospitalService
            .getInfantExaminationState(child.id, reservationId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onItemsLoaded(it.items) }, { throwable: Throwable ->
                view.setError(throwable, null)
            })
    }

    /**
     * The date is kept locally before the request is sent, so validExpectedBirthDate reflects it
     * while the save is still in flight. The reload happens only when the save succeeds.
     */
    private fun saveBirthDate(birthDate: String) {
        expectedBirthDate = birthDate
        putExpectedBirthDateUseCase(child.id, FamilyEdcRequest(birthDate))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::reloadAfterSave, { throwable: Throwable ->
                view.setError(throwable, null)
            })
    }

    private fun reloadAfterSave() {
        loadExaminations()
    }

    /**
     * doAfterTerminate runs after the success or error callback, so on success the subject is
     * attached to the child chosen by selectCurrentChild. On error it is attached to the child
     * passed in.
     */
    private fun loadFamilyMembers() {
        UserManager.getUserInfo()
            .ioToMainSingle()
            .doAfterTerminate(this::attachUpdateSubject)
            .subscribe({ onFamilyMembersLoaded(it.familyMembers) }, { throwable: Throwable ->
                view.setError(throwable, null)
            })
    }

    /**
     * Replaces the child's update subject with this presenter's processor before the adapter binds
     * the child. Pairs the adapter emits through the child therefore reach handleUpdate.
     */
    private fun attachUpdateSubject() {
        @Suppress("UNCHECKED_CAST")
        child.updateSubject = updateProcessor as BehaviorProcessor<Pair<*, *>>
        adapterModel.bindChild(child)
    }

    private fun showExaminations(list: List<InfantExamination>) {
        adapterModel.clear()
        // Ascending by type.order. Items with equal order keep their fetched order, because
        // sortedWith is stable.
        list.sortedWith(ExaminationOrderComparator()).forEach(adapterModel::addItem)
        view.setAgreed(canUpdateExaminations(list))
        adapterModel.notifyChanged()
    }

    private class ExaminationOrderComparator : Comparator<InfantExamination> {
        override fun compare(left: InfantExamination, right: InfantExamination): Int {
            return compareValues(left.type.order, right.type.order)
        }
    }

    private fun handleUpdate(name: String, value: String?) {
        logd("response update: $name, $value")
        when (name) {
            "expectedBirthDate" -> {
                // Saves only when the value differs from the currently valid date. If the stored
                // date is empty or not after the birth date, any non-null value is saved, even an
                // identical one. A null value is saved as an empty string.
                if (value != validExpectedBirthDate) {
                    saveBirthDate(value ?: "")
                }
            }
            "yseRadioBtnIsChecked" -> {
                value?.toBoolean()?.let {
                    yesRadioChecked = it
                    // With no valid delivery date yet, a check reloads the list at once. Otherwise
                    // the later date save triggers the reload.
                    if (yesRadioChecked && validExpectedBirthDate.isNullOrEmpty()) {
                        loadExaminations()
                    }
                }
            }
            "noRadioBtnIsChecked" -> {
                value?.toBoolean()?.let {
                    noRadioChecked = it
                    if (noRadioChecked && validExpectedBirthDate.isNullOrEmpty()) {
                        loadExaminations()
                    }
                }
            }
        }
    }

    private fun selectCurrentChild(familyMembers: List<Child>?) {
        familyMembers
            ?.let { children ->
                val targetChild = children.find { child.id == it.id }
                if (targetChild != null) {
                    child = targetChild
                    loadExaminations()
                    return
                }
            }
        // Tells the user that no family record exists for the reserved child, so the questionnaire
        // cannot be written. Confirming opens the blog screen.
        view.showSimpleMessageDialog(
            "영유아 검진을 예약한 가족정보가 존재하지 않아 문진표 작성(편집)이 불가능합니다.",
            "확인",
            View.OnClickListener(this::onNoFamilyConfirmed),
            null,
            null,
            null,
            null
        )
    }

    /**
     * Both dates are compared as integers via toInt, so they must be digit strings within Int
     * range. For example, 20240301 > 20240115 keeps the date, and an equal or earlier date yields
     * null.
     */
    private val validExpectedBirthDate: String?
        get() = expectedBirthDate?.takeIf(String::isNotEmpty)
            ?.takeIf { it.toInt() > child.birthDate.value!!.toInt() }
            ?: null

    private fun getValidationMessage(): String {
        logd("yes radio btn : $yesRadioChecked, no radio btn : $noRadioChecked, expectedBirthDate: $validExpectedBirthDate, birthDate: ${child?.birthDate?.getInfantMonth()}")
        // Checks run in order. With no radio checked it asks for the premature-birth choice. With
        // yes checked and no valid date it asks for the delivery date. Otherwise it says at least
        // one temporarily saved questionnaire must exist before closing.
        return when {
            (yesRadioChecked || noRadioChecked).not() -> {
                "미숙아 여부를 선택해주세요."
            }
            yesRadioChecked && validExpectedBirthDate == null -> {
                "분만예정일을 입력해주세요."
            }
            else -> {
                "한 개 이상의 문진표 임시저장 내역이\n존재해야 닫을 수 있습니다."
            }
        }
    }

    /**
     * Returns true early when the conditions are met and some item already has a non-empty id. In
     * every other case, including an empty list, the result depends only on hospitalId being null
     * or empty.
     */
    private fun canUpdateExaminations(displayItems: List<InfantExamination>): Boolean {
        logd("is expected birth date validate: $isExpectedBirthDateRequired")
        if (isExpectedBirthDateRequired) {
            for (x in displayItems) {
                if (!x.id.isNullOrEmpty()) {
                    return true
                }
            }
        }
        return hospitalId.isNullOrEmpty()
    }

    private val isExpectedBirthDateRequired: Boolean
        get() {
            logd("yes radio btn : $yesRadioChecked, no radio btn : $noRadioChecked, expectedBirthDate: $validExpectedBirthDate, birthDate: ${child?.birthDate?.getInfantMonth()}")
            // && binds tighter than ||. So this is true when no is checked, or when yes is checked
            // together with either a valid delivery date or an infant age of more than 24 months.
            return yesRadioChecked && (validExpectedBirthDate != null || child.birthDate.getInfantMonth() > 24) || noRadioChecked
        }

    override fun observeUpdates() {
        updateProcessor.subscribe { pair ->
            handleUpdate(pair.first, pair.second)
        }
    }

    private fun onItemsLoaded(items: List<InfantExamination>) {
        showExaminations(items)
    }

    private fun onFamilyMembersLoaded(familyMembers: List<Child>?) {
        selectCurrentChild(familyMembers)
    }

    private fun onNoFamilyConfirmed(view: View) {
        this.view.openBlog()
    }

    private fun onCloseClick(view: View) {
        this.view.onNavigateBack()
    }

    private fun onSubmitClick(view: View) {
        // The agreed flag comes from the view, where showExaminations set it from
        // canUpdateExaminations.
        if (this.view.isAgreed())
            this.view.openBlog()
        else
            this.view.showToast(getValidationMessage())
    }

    private fun checkAndWrite(examinationItem: InfantExamination) {
        // Captures the current child, so a dialog confirmed later still submits with the child as
        // it was at the click.
        val validChild = child
        if (!isExpectedBirthDateRequired) {
            view.showToast(getValidationMessage())
        } else {
            val messageTitle = examinationItem.messageTitle
            val message = examinationItem.message
            // Only items that have both a title and a message get a confirmation step. All other
            // items are submitted straight away.
            if (!messageTitle.isNullOrEmpty() && !message.isNullOrEmpty()) {
                view.showCancelableMessageDialog(
                    messageTitle,
                    message,
                    "작성하기",
                    { clickedView: View -> writeExamination(examinationItem, validChild, clickedView) },
                    "취소",
                    { dialogView: View -> onCancelDialog(dialogView) },
                    null,
                    null)
            } else
                view.submitInfantInfo(
                    examinationItem.type.argument,
                    examinationItem.number,
                    validChild.name!!,
                    validChild.gender!!.numberNotation,
                    validChild.birthDate.value!!,
                    validChild.id,
                    examinationItem.id,
                    reservationId,
                    hospitalId,
                    departmentId,
                    examinationItem.version
                )
        }
    }

    private fun onCancelDialog(view: View) {

    }

    private fun writeExamination(
        examinationItem: InfantExamination,
        validChild: Child,
        view: View
    ) {
        this.view.submitInfantInfo(
            examinationItem.type.argument,
            examinationItem.number,
            validChild.name!!,
            validChild.gender!!.numberNotation,
            validChild.birthDate.value!!,
            validChild.id,
            examinationItem.id,
            reservationId,
            hospitalId,
            departmentId,
            examinationItem.version
        )
    }

    /**
     * The throwable is not inspected. Any failure of the refresh check posts GoMain on RxBus.
     */
    private fun navigateMainOnError(throwable: Throwable) {
        RxBus.post(GoMain())
    }

    override fun onItemClick(view: View, position: Int) {
        val headerCount = adapterModel.itemHeaderCount
        val lastIndex = adapterModel.itemCount
        // Accepts positions from itemHeaderCount up to, but not including, itemCount.
        if (position < lastIndex && headerCount <= position) {
            // The adapter index is always the position minus one, so position 3 reads item 2.
            val index = position - 1
            val examinationItem = adapterModel.getItem(index) as InfantExamination
            Retro.instance.checkRefreshApi({ checkAndWrite(examinationItem) }, ::navigateMainOnError)
        }
    }

}
