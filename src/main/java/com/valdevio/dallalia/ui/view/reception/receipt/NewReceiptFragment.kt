/*
 * Hosts a form that a presenter drives: onCreate reads the fragment arguments to build
 * NewReceiptPresenter and calls initialize, and onViewCreated wires the action click, an RxBus
 * emergency-check subscription and then presenter.start. Almost every view method forwards to one
 * of the child views in binding (userView, telvoLinView, symptomView, lorraLorView, inputView), so
 * the presenter reads and changes those sections only through this class. progressSubject is the
 * one piece of state this class owns. It is completed in onDestroyView and replaced in
 * onCreateView, so its lifetime follows the view rather than the fragment.
 */
package com.valdevio.dallalia.ui.view.reception.receipt

import a7.FragmentNewReceiptBinding
import ab.applyStyle
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ba.NewReceiptView
import ca.NewReceiptPresenter
import com.valdevio.dallalia.R
import com.valdevio.dallalia.component.SimpleDescriptionView
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.LorraLorType
import com.valdevio.dallalia.presentation.enumeration.WebURL
import com.valdevio.dallalia.presentation.model.AbsUser
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.SpannableString
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.model.hospital.EmergencyCheckResult
import com.valdevio.dallalia.presentation.model.reception.ReceptionTelvoLin
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceptionLorraLor
import com.valdevio.dallalia.presentation.model.reception.receipt.LorraLorItem
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import fh.ListSelectDialog
import fh.BatteryOptimizationDialog
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import ja.AlarmAdapter
import ja.ItemData
import o8.AppNavigator
import v2.BaseFragment
import yv.Logger2
import java.util.concurrent.TimeUnit

class NewReceiptFragment : BaseFragment(), NewReceiptView {

    companion object {

        /**
         * The keys "id", "title" and "type" must match the ones read back in onCreate and by
         * medicalType. Any renamed key leaves those reads failing.
         */
        fun newInstance(id: String, title: String, type: HospitalMedicalType): NewReceiptFragment {
            val fragment = NewReceiptFragment()
            val bundle = Bundle()

            bundle.putString("id", id)
            bundle.putString("title", title)
            bundle.putSerializable("type", type)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments must be present, which newInstance ensures. If they are null, presenter is
        // never assigned and presenter.initialize below throws
        // UninitializedPropertyAccessException.
        arguments?.let {
            // A cast to non-null String throws if the key is absent, so a missing id or title
            // fails here rather than inside the presenter.
            val id = it.getString("id") as String
            val title = it.getString("title") as String

            // Reading medicalType here triggers its lazy load from the same arguments bundle.
            setToolbarTitle("${medicalType.typeName}하기")
            // The presenter gets this fragment as its view, so it may call back into binding-based
            // methods only after onCreateView has assigned binding.
            presenter = NewReceiptPresenter(this, id, title, medicalType)
        }

        presenter.initialize()
    }

    lateinit var presenter: NewReceiptPresenter
    lateinit var binding: FragmentNewReceiptBinding

    /**
     * This is a var because onCreateView swaps in a new subject once the previous view's subject
     * has completed. Callers that kept the old instance keep a dead stream.
     */
    private var progressSubject = BehaviorSubject.create<Boolean>()

    /**
     * Lazy, so the enum is deserialized once on first access. It throws IllegalStateException if
     * the fragment has no arguments.
     */
    val medicalType: HospitalMedicalType by lazy {
        requireArguments().getSerializable("type") as HospitalMedicalType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A fragment returning from the back stack gets a new view without a new onCreate. Without
        // this swap, showLoading would push into the subject completed by the last onDestroyView.
        if (progressSubject.hasComplete()) {
            progressSubject = BehaviorSubject.create()
        }
        binding = FragmentNewReceiptBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The child view is disposed before the progress stream completes, and before super tears
        // the view down.
        binding.telvoLinView.dispose()
        // A completed BehaviorSubject ignores later onNext calls. showLoading has no effect after
        // this until onCreateView replaces progressSubject with a fresh subject.
        getProgressSubject().onComplete()

        super.onDestroyView()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionLayout.setOnClickListener(presenter.getReceiptClickListener())
        // toString drops any spans already on the text. The style from applyStyle(0, 17) is then
        // the only styling on it.
        binding.descriptionText.text = SpannableStringBuilder(binding.descriptionText.text.toString()).applyStyle(0, 17)

        // throttleFirst passes the first result and drops others for the next second. For example,
        // results at 0 ms, 400 ms and 1200 ms deliver only 0 and 1200.
        val disposable = RxBus.publishSubject
            .ofType(EmergencyCheckResult::class.java)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // The bus result is wrapped as a successful REQUEST_EMERGENCY_CHECK activity
                // result. The presenter then handles it through the same handleActivityResult path
                // as onActivityResult, with isFirst false and the result under "selectedData".
                presenter.handleActivityResult(
                    ActivityResultEvent(
                        AppNavigator.REQUEST_EMERGENCY_CHECK,
                        Activity.RESULT_OK,
                        Intent().apply {
                            putExtra("isFirst", false)
                            putExtra("selectedData", it.result)
                        }
                    )
                )
            }
        // Disposables are grouped per subscriber so the bus can release them together
        val compositeDisposable = RxBus.disposables[this]
            ?: CompositeDisposable().also { RxBus.disposables[this] = it }
        compositeDisposable.add(disposable)

        // start runs last, after the click listener and bus subscription are in place.
        presenter.start()
    }

    override fun getProgressSubject(): BehaviorSubject<Boolean> = progressSubject

    /**
     * Every call builds a fresh subject seeded with false. New subscribers receive false at once,
     * so the related section starts hidden.
     */
    override fun createVisibilitySubject(): BehaviorSubject<Boolean> {
        return BehaviorSubject.createDefault(false)
    }

    override fun createSymptomVisibilitySubject(): BehaviorSubject<Boolean> {
        return BehaviorSubject.createDefault(false)
    }

    override fun onActivityResult(activityResultEvent: ActivityResultEvent) {
        super.onActivityResult(activityResultEvent)

        // Real activity results reach the presenter by the same route as the RxBus events above.
        presenter.handleActivityResult(activityResultEvent)
    }

    override fun showLoading() {
        getProgressSubject().onNext(true)
    }

    override fun setLoadingVisible(visible: Boolean): Unit = with(binding.actionLayout) {
        isVisible = visible
    }

    override fun getHospitalId(): String = presenter.getHospitalId()

    override fun initHospital(id: String, title: String) {
        // The flag is true only for RECEIPT. Passing the same flag to all four sections keeps
        // their labelling consistent.
        val useMedicalTypeName = medicalType == HospitalMedicalType.RECEIPT

        binding.userView.setReceptionType(useMedicalTypeName)
        binding.telvoLinView.setHospitalId(id)
        binding.telvoLinView.setReceptionType(useMedicalTypeName)
        binding.symptomView.setHospitalId(id)
        binding.symptomView.setReceptionType(useMedicalTypeName)
        binding.lorraLorView.setHospitalId(id)
        binding.lorraLorView.setReceptionType(useMedicalTypeName)
    }

    override fun isReceiptReady(): Boolean = presenter.isReceiptReady()

    override fun setProgressVisible(visible: Boolean) {
        binding.inputView.isVisible = visible
    }

    override fun getDialogStream(): BehaviorSubject<Pair<String, Boolean>> {
        return binding.symptomView.getDialogStream()
    }

    /**
     * Arguments fill the URL template's placeholders in order: the enum constant name (not
     * typeName), the phone number, then "true" or "false". A null phoneNumber is formatted as the
     * text "null".
     */
    override fun openEmergencyReception(phoneNumber: String?, isReservation: Boolean) {
        AppNavigator.openWebView(
            getFragmentContext(),
            String.format(
                WebURL.EMERGENCY_RECEPTION.url,
                medicalType.name,
                phoneNumber,
                if (isReservation) "true" else "false"
            )
        )
    }

    /**
     * Both button actions come from the presenter. The positive button colour is set after show().
     */
    override fun showSymptomChangeDialog(symptomTitle: String, positiveClickListener: View.OnClickListener, negativeClickListener: View.OnClickListener) {
        BatteryOptimizationDialog(
            getFragmentContext(),
            "방문 진료 변경 알림",
            "선택하신 진료항목($symptomTitle)은 방문진료만 가능합니다.\n진료방식을 방문진료로 변경하시겠습니까?",
            "변경", positiveClickListener,
            "취소", negativeClickListener
        ).apply {
            show()
            this.setPositiveButtonColor(R.color.colorset04)
        }
    }

    // 진료방식
    override fun getSelectedLorraLor(): LorraLorItem = binding.lorraLorView.getSelectedLorraLor()

    override fun setUser(user: User) {
        binding.userView.setData(user)
    }

    override fun getSymptom(): Symptom = binding.symptomView.getSymptom()

    override fun setTelvoLinList(telvoLinList: List<ItemData>) {
        binding.telvoLinView.setTelvoLinList(telvoLinList)
    }

    override fun resetSymptom() {
        binding.symptomView.reset()
    }

    override fun isSymptomDetailVisible(): Boolean = binding.symptomView.getVisibilitySymptomDetail()

    override fun setForceChangeLorraLor(lorraLorType: LorraLorType) {
        binding.lorraLorView.setForceChangeLorraLor(lorraLorType)
    }

    override fun resetTelvoLin() {
        binding.telvoLinView.reset()
    }

    override fun getSelectedTelvoLin(): ReceptionTelvoLin = binding.telvoLinView.getSelectedTelvoLin()

    override fun setSelectedTelvoLin(receptionTelvoLin: ReceptionTelvoLin?) {
        binding.symptomView.setSelectedTelvoLin(receptionTelvoLin)
    }

    override fun clearLorraLor() {
        binding.lorraLorView.clear()
    }

    override fun setSymptomList(symptomList: List<Symptom>) {
        binding.symptomView.setSymptomList(symptomList)
    }

    override fun setSelectedLorraLorItem(lorraLorItem: LorraLorItem?) {
        binding.symptomView.setSelectedLorraLorItem(lorraLorItem)
    }

    override fun getUserDataChanges(): Observable<AlarmAdapter> {
        return binding.userView.getUserDataChanges()
    }

    override fun setSelectedUserForTelvoLin(user: AbsUser?) {
        binding.telvoLinView.setSelectedUserForTelvoLin(user)
    }

    override fun setUserForLorraLor(user: AbsUser?) {
        binding.lorraLorView.setUserForLorraLor(user)
    }

    override fun resetTelvoLinTitle() {
        binding.telvoLinView.setInitialTelvoLinTitle()
    }

    override fun resetLorraLor() {
        binding.lorraLorView.reset()
    }

    override fun showLorraLor(receptionLorraLor: ReceptionLorraLor?) {
        receptionLorraLor?.let {
            // The section is shown and required only when there are at least two reception ways.
            // For example, two ways show it and mark it required. One way, zero ways or a null
            // argument hide it and clear the requirement. setData runs only in the shown case.
            if (it.receptionWays.size > 1) {
                binding.lorraLorLayout.isVisible = true
                binding.telvoLinView.setLorraLorRequired(true)
                binding.lorraLorView.setData(receptionLorraLor)
            } else {
                binding.telvoLinView.setLorraLorRequired(false)
                binding.lorraLorLayout.isVisible = false
            }
        } ?: run {
            binding.telvoLinView.setLorraLorRequired(false)
            binding.lorraLorLayout.isVisible = false
        }
    }

    override fun isSymptomVisible(): Boolean = binding.symptomView.getVisibilitySymptom()

    override fun isLorraLorValid(): Boolean = binding.lorraLorView.isValid()

    override fun scrollToUserData() {
        Logger2.debug("top : ${binding.userView.top}")
        // Animates scrollY from its current value to the section's top over 300 ms. top is read at
        // call time, so before layout it is still 0.
        ObjectAnimator.ofInt(
            binding.scrollView,
            "scrollY",
            binding.userView.top
        ).setDuration(300).start()
    }

    override fun scrollToTelvoLin() {
        Logger2.debug("top : ${binding.telvoLinView.top}")
        ObjectAnimator.ofInt(
            binding.scrollView,
            "scrollY",
            binding.telvoLinView.top
        ).setDuration(300).start()
    }

    override fun scrollToVisibleLorraLor() {
        Logger2.debug("top : ${binding.lorraLorLayout.top}")
        // When showLorraLor has hidden the layout, its top no longer marks a visible section,
        // so no scroll happens.
        if (binding.lorraLorLayout.isVisible) {
            ObjectAnimator.ofInt(
                binding.scrollView,
                "scrollY",
                binding.lorraLorLayout.top
            ).setDuration(300).start()
        }
    }

    override fun scrollToSymptom() {
        ObjectAnimator.ofInt(
            binding.scrollView,
            "scrollY",
            binding.symptomView.top
        ).setDuration(300).start()
    }

    override fun getSymptomDetailList(): ArrayList<String> = binding.symptomView.getSymptomDetailList()

    override fun getSymptomDetailDataChanges(): Observable<AlarmAdapter> = binding.symptomView.getSymptomDetailDataChanges()

    override fun setSelectedLorraLor(item: LorraLorItem?) {
        binding.telvoLinView.setLorraLorItem(item)
    }

    override fun clearSymptomDetail() {
        binding.symptomView.clearSymptomDetail()
    }

    override fun didTelvoLinClick(): Boolean = binding.telvoLinView.getDidItemClick()

    override fun getLorraLorChanges(): Observable<RecyclerView.Adapter<RecyclerView.ViewHolder>> {
        return binding.lorraLorView.getLorraLorChanges()
    }

    override fun getSelectedUser(): AbsUser = binding.userView.getSelectedUser()

    override fun getTelvoLinRequestSubject(): BehaviorSubject<Boolean> = binding.telvoLinView.getRequestTelvoLinSubject()

    override fun getTelvoLinDataChanges(): Observable<AlarmAdapter> {
        return binding.telvoLinView.getTelvoLinDataChanges()
    }

    override fun getInputText(): String = binding.inputView.getInputTxt()

    override fun getSymptomDataChanges(): Observable<AlarmAdapter> = binding.symptomView.getSymptomDataChanges()

    override fun clearTelvoLin() {
        binding.telvoLinView.clear()
    }

    override fun showSelectionDialog(
        title: String,
        list: List<SpannableString>,
        cancelBtnTitle: String,
        cancelBtnClickListener: () -> Unit,
        position: Int
    ) {
        // The selected item is handled inside the dialog. This method only supplies its content
        // and cancel action.
        ListSelectDialog(
            getFragmentContext(),
            title,
            list,
            null,
            cancelBtnTitle,
            cancelBtnClickListener,
            SimpleDescriptionView::class.java
        ).apply {
            // A touch outside the dialog does not dismiss it, so leaving the dialog goes through
            // the cancel button callback.
            setCanceledOnTouchOutside(false)
            show()
        }
    }
}
