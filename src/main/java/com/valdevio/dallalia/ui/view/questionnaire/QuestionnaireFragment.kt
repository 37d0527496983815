/*
 * Runs a questionnaire screen whose logic lives in a QuestionnairePresenter, which is built in
 * onCreate from the fragment arguments and the four injected use cases. The fragment implements
 * QuestionnaireView, so the presenter pushes text, visibility, list items, progress, dialogs and
 * navigation back into the ProfileDetailBinding views. onCreate must run first, because
 * onViewCreated uses the presenter to bind the view and click listeners. onViewCreated also
 * attaches the list adapter, registers a local broadcast receiver and subscribes to RxBus clicks.
 * onDestroyView releases the receiver and the RxBus subscription again.
 */
package com.valdevio.dallalia.ui.view.questionnaire

import recycler.ItemAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.click.DensityUtils
import app.dialog.ConfirmDialog2
import app.dialog.MedicalStateDialog
import app.dialog.QuestionnaireConfirmDialog
import app.navigation2.Navigator
import app.ui.binding3.ProfileDetailBinding
import app.ui.showToast
import app.view.contract.QuestionnaireView
import com.valdevio.dallalia.domain.usecase.questionnaire.GetQuestionnaireDetailUseCase
import com.valdevio.dallalia.domain.usecase.questionnaire.GetQuestionnaireDetailWithAnswerUseCase
import com.valdevio.dallalia.domain.usecase.questionnaire.PostQuestionnaireUseCase
import com.valdevio.dallalia.domain.usecase.questionnaire.PutQuestionnaireUseCase
import com.valdevio.dallalia.presentation.app.questionnaire.enumeration.QuestionnaireConfirmType
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.Click
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.getDdocdocUri
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.MyMedicalState
import com.valdevio.dallalia.presentation.model.GenderType
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.UserManager
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import questionnaire.QuestionnairePresenter
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class QuestionnaireFragment : Hilt_QuestionnaireFragment(), QuestionnaireView {

    /**
     * Assigned only inside the arguments block of onCreate, so arguments are required: without
     * them the presenter.observeAnswers() call right after throws because this property was never
     * set.
     */
    private lateinit var presenter: QuestionnairePresenter

    /**
     * Created on the first showMedicalStateDialog call and reused after that, so the state and
     * listener passed on later calls do not reach the dialog.
     */
    private var dialog: MedicalStateDialog? = null

    /**
     * Assigned in onCreateView; every QuestionnaireView callback below reads it, so the presenter
     * may only call them once the view has been inflated.
     */
    lateinit var binding: ProfileDetailBinding
    private val title = "사전문진"

    @Inject
    lateinit var postQuestionnaireUseCase: PostQuestionnaireUseCase

    @Inject
    lateinit var putQuestionnaireUseCase: PutQuestionnaireUseCase

    @Inject
    lateinit var getQuestionnaireDetailWithAnswerUseCase: GetQuestionnaireDetailWithAnswerUseCase

    @Inject
    lateinit var getQuestionnaireDetailUseCase: GetQuestionnaireDetailUseCase

    /**
     * Created with the fragment rather than the view, so the same adapter is attached to each new
     * listView in onViewCreated.
     */
    private val adapter = ItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            val id = bundle.getString("questionnaireId")
            val questionnaireAnswerId = bundle.getString("questionnaireAnswerId")
            val familyMemberId = bundle.getString("familyMemberId")
            // Null when no user is logged in, when the user has no family member list, or when no
            // member's id matches.
            val familyMember = UserManager.user?.familyMembers?.find { it.id == familyMemberId }
            // These three casts throw when the key is missing, so receptionId, hospitalId and
            // hospitalTitle must always be supplied, while the id and family member id may be
            // absent.
            val receptionId = bundle.getString("receptionId") as String
            val hospitalId = bundle.getString("hospitalId") as String
            val hospitalTitle = bundle.getString("hospitalTitle") as String
            val goReceipt = bundle.getBoolean("goReceipt")

            presenter = QuestionnairePresenter(
                this,
                id,
                questionnaireAnswerId,
                familyMember,
                receptionId,
                hospitalId,
                hospitalTitle,
                goReceipt,
                postQuestionnaireUseCase,
                putQuestionnaireUseCase,
                getQuestionnaireDetailUseCase,
                getQuestionnaireDetailWithAnswerUseCase
            )
        }
        // The toolbar title and screen tracking are set here once per fragment, not per view.
        presenter.observeAnswers()
        setToolbarTitle(title)
        trackScreen("사전문진작성")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProfileDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Mirrors the registration in onViewCreated, so each view lifetime registers and
        // unregisters the receiver exactly once.
        LocalBroadcastManager.getInstance(requireBaseActivity()).unregisterReceiver(refreshReceiver)
        RxBus.unsubscribe(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listView.adapter = adapter
        // Comes after the binding and adapter are in place, because the presenter can push text
        // and list items into them as soon as it is bound.
        presenter.bindView()
        LocalBroadcastManager.getInstance(requireBaseActivity()).registerReceiver(
            refreshReceiver, IntentFilter("medicalRefresh")
        )
        // Runs each clicked action, ignoring repeated clicks within one second
        val disposable = RxBus.getPublishSubject().ofType(Click::class.java)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe { it.action() }
        // The disposable is stored under this fragment as key, which is the same key passed to
        // RxBus.unsubscribe in onDestroyView.
        RxBus.getDisposables().getOrPut(this) { CompositeDisposable() }.add(disposable)
    }

    override fun showTitle(message: String?) {
        requireContext().showToast(message.orEmpty())
    }

    override fun showMessage(title: String) {
        binding.ageView.text = title
    }

    override fun setTitleRes(count: Int) {
        // Pads to at least three digits: 7 becomes "007" and 1234 stays "1234".
        binding.subtitleView.text = String.format("%03d", count)
    }

    override fun setEnabled(isSelected: Boolean) {
        // Both views always receive the same selected state.
        binding.emailView.isSelected = isSelected
        binding.genderView.isSelected = isSelected
    }

    override fun setVisible(isReceipt: Boolean) {
        // Receipt mode shows the subtitle and hides the hospital name in bioView; otherwise it is
        // the reverse.
        if (isReceipt) {
            binding.bioView.visibility = View.GONE
            binding.subtitleView.visibility = View.VISIBLE
        }
        else {
            binding.bioView.visibility = View.VISIBLE
            binding.subtitleView.visibility = View.GONE
        }
    }

    override fun showList(list: ArrayList<*>) {
        adapter.setItems(list)
    }

    override fun getProfileImage(): ImageView = binding.iconView

    override fun showErrorMessage(name: String?) {
        binding.priceView.text = name
    }

    override fun showHospitalName(message: String) {
        binding.bioView.text = message
    }

    override fun showConfirmBottomDialog(
        type: QuestionnaireConfirmType,
        receptionType: HospitalMedicalType,
        questionnairedName: String?,
        nextName: String?,
        profile: Image?,
        gender: GenderType?,
        hospitalName: String?,
        cancelText: String?,
        cancelClickListener: (() -> Unit)?,
        confirmText: String?,
        confirmClickListener: (() -> Unit)?,
        subject: String?
    ) {
        // NEXT_CHILD and CONFIRM share ConfirmDialog2, and CLOSE uses QuestionnaireConfirmDialog;
        // both get every argument unchanged. Any other type shows no dialog.
        when (type) {
            QuestionnaireConfirmType.NEXT_CHILD, QuestionnaireConfirmType.CONFIRM -> ConfirmDialog2(
                requireBaseActivity(),
                type,
                receptionType,
                questionnairedName,
                nextName,
                profile,
                gender,
                hospitalName,
                cancelText,
                cancelClickListener,
                confirmText,
                confirmClickListener,
                subject
            ).show()

            QuestionnaireConfirmType.CLOSE -> QuestionnaireConfirmDialog(
                requireBaseActivity(),
                type,
                receptionType,
                questionnairedName,
                nextName,
                profile,
                gender,
                hospitalName,
                cancelText,
                cancelClickListener,
                confirmText,
                confirmClickListener,
                subject
            ).show()
        }
    }

    override fun showMedicalStateDialog(state: MyMedicalState, confirmClickListener: (() -> Unit)?) {
        if (dialog == null) {
            dialog = MedicalStateDialog(requireBaseActivity(), state, confirmClickListener)
        }
        // Called on every request, including when the cached dialog already exists.
        dialog?.show()
    }


    override fun showHospitalType(type: HospitalMedicalType) {
        // The screen is closed before the deep link opens. RECEIPT leads to the receipt link, and
        // every other type leads to the reservation link.
        finish()
        if (type == HospitalMedicalType.RECEIPT) {
            Navigator.openDeepLink(
                requireBaseActivity(),
                DeepLinkType.RECEIPT.getDdocdocUri()
            )
        } else {
            Navigator.openDeepLink(
                requireBaseActivity(),
                DeepLinkType.RESERVATION.getDdocdocUri()
            )
        }
    }

    override fun setHospitalType(type: HospitalMedicalType) {
        // The header is expected as child 0 of the list. Nothing happens while no child is
        // attached, and a child of another type is skipped.
        val headerView = binding.listView.getChildAt(0)
        headerView?.let {
            (it as? QuestionnaireHeaderView)?.setReceptionType(type)
        }
    }

    override fun setCount(progress: Int) {
        binding.loadingBar.progress = progress
    }

    override fun setLoading(isModify: Boolean) {
        // Modify mode shows genderLayout and hides headerLayout; otherwise it is the reverse.
        if (isModify) {
            binding.genderLayout.visibility = View.VISIBLE
            binding.headerLayout.visibility = View.GONE
        }
        else {
            binding.genderLayout.visibility = View.GONE
            binding.headerLayout.visibility = View.VISIBLE
        }
    }

    override fun showQuestionnaireResult(
        questionnaireId: String,
        questionnaireAnswerId: String?,
        familyMemberId: String?,
        unitKey: String,
        receptionId: String,
        hospitalId: String,
        hospitalTitle: String,
        goReceipt: Boolean
    ) {
        // Opens another questionnaire screen with the values passed through unchanged.
        Navigator(requireContext()).fragmentLauncher.openQuestionnaire(
            questionnaireId,
            questionnaireAnswerId,
            familyMemberId,
            unitKey,
            receptionId,
            hospitalId,
            hospitalTitle,
            goReceipt
        )
    }

    /**
     * Needs both presenter and binding, so it only works after onCreate and onCreateView; each
     * listener object comes from the presenter.
     */
    override fun bindClickListeners() {
        binding.emailView.setOnClickListener(presenter.nextListener)
        binding.actionLayout.setOnClickListener(presenter.toggleListener)
        binding.avatarView.setOnClickListener(presenter.confirmListener)
        binding.nameView.setOnClickListener(presenter.closeListener)
        binding.genderView.setOnClickListener(presenter.updateListener)
        // The minimum text size is 20 dp converted to pixels for this device's density.
        binding.bioView.setMinTextSize(DensityUtils.dpToPx(20))
    }

    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The receiver is registered only for "medicalRefresh", so this branch handles every
            // broadcast it gets and reloads the reception detail with a null argument.
            when (intent.action) {
                "medicalRefresh" -> presenter.requestReceptionDetail(null)
            }
        }
    }
}
