/*
 * Hosts the prescription-sending form and first asks for a password through a separate screen. The
 * password and consent flag it returns are forwarded to the view model; a failed or cancelled
 * result finishes the host activity. Once the view exists, the fragment binds the view model to
 * the layout, reports the reception id and paper list, and turns every click and fax-number edit
 * into a PrescriptionEvent. Effects from uiState are handled by UiEventCollector. Because the view
 * model is obtained with activityViewModels, it is shared with other fragments of the same
 * activity.
 */
package com.valdevio.dallalia.ui.view.contactless

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.activityViewModels
import app.document2.DocumentNavigation
import app.flags.SendPrescriptionViewModel
import app.prescription.PrescriptionEvent
import app.prefs.RemoteConfigHolder
import app.ui.binding3.FormDetailBinding
import app.ui3.SingleClickListener
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentBrowserPasswordPayload
import com.valdevio.dallalia.presentation.app.document.model.entity.MedicalPaper
import dagger.hilt.android.AndroidEntryPoint
import document.mapper.toPaperEntity
import javax.inject.Inject
import kotlinx.coroutines.launch
import lifecycleutil.launchWithLifecycle as launchOnLifecycle

@AndroidEntryPoint
class SendPrescriptionFragment :
    Hilt_SendPrescriptionFragment<FormDetailBinding, SendPrescriptionViewModel>() {
    @Inject
    lateinit var documentNavigation: DocumentNavigation

    @Inject
    lateinit var reservedService: RemoteConfigHolder

    override val viewModel: SendPrescriptionViewModel by activityViewModels()

    //서류 정보
    val paperList: ArrayList<MedicalPaper>? by lazy {
        // Missing arguments make requireArguments throw, while a missing list key yields null,
        // which onViewCreated turns into an empty list.
        requireArguments().getParcelableArrayList("paperList")
    }
    private val receptionId: String by lazy {
        // An absent reception id becomes an empty string instead of null.
        requireArguments().getString("receptionId").orEmpty()
    }

    /**
     * The launcher is registered in a property initializer, so registration happens during
     * construction, before the fragment reaches the created state as the activity-result API
     * requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), ::onPasswordResult)

    private fun onPasswordResult(result: ActivityResult) {
        val data: Intent? = result.data

        // The password is only forwarded when the result is OK and carries an intent; any other
        // outcome closes the whole activity, not just this fragment.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            // 정상 처리
            val password = data.getStringExtra("password").orEmpty()
            val isAgree = data.getBooleanExtra("isAgree", false)
            viewModel.onAction(PrescriptionEvent.OnResultPassword(password, isAgree))
        } else {
            // 실패 or 사용자가 취소한 경우
            requireActivity().finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Opens the password screen as soon as the fragment is created, with the policy agreement
        // required; the answer comes back through onPasswordResult.
        resultLauncher.launch(documentNavigation.documentBrowserPasswordIntent(
            DocumentBrowserPasswordPayload(
                isPolicyRequired = true
            )
        ))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initBinding(FormDetailBinding.inflate(inflater, container, false))

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the layout's data-binding expressions access to the view model.
        withBinding {
            it.formModel = viewModel
        }

        setToolbarTitle("처방전")
        showToolbar()
        initBackButton()

        // The reception id and the papers, mapped to entities, are sent before the listeners and
        // state collection are set up.
        viewModel.onAction(
            PrescriptionEvent.OnViewCreated(
                receptionId = receptionId,
                paperList = paperList.orEmpty().map { it.toPaperEntity() }
            )
        )

        bindClickListeners()
        observeState()
    }

    private fun observeState() {
        // Collection is tied to the view's lifecycle owner rather than the fragment itself.
        viewLifecycleOwner.launchOnLifecycle {
            launch {
                viewModel.uiState.collect(UiEventCollector(this@SendPrescriptionFragment))
            }
        }
    }

    private fun bindClickListeners() {
        binding.firstButton.setOnClickListener(SingleClickListener(500) {
            viewModel.onAction(PrescriptionEvent.OnClickConfirm)
        })

        binding.secondButton.setOnClickListener(SingleClickListener(500) {
            viewModel.onAction(PrescriptionEvent.OnClickClose)
        })

        binding.thirdButton.setOnClickListener(SingleClickListener(500) {
            viewModel.onAction(PrescriptionEvent.OnClickBack)
        })

        binding.contentLayout.setOnClickListener(SingleClickListener(500) {
            // Tapping the content area sends the QR event with false.
            viewModel.onAction(PrescriptionEvent.OnClickShowPrescriptionQR(false))
        })

        binding.seventhLabel.setOnClickListener(SingleClickListener(500) {
            viewModel.onAction(PrescriptionEvent.OnClickRetry)
        })

        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Sends the field's full current text on every change, so the view model always holds
            // the latest value; a null sequence becomes an empty string.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onAction(PrescriptionEvent.InputFaxNumber(s?.toString().orEmpty()))
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Runs the block at once against the current binding.
     */
    override fun withBinding(block: (FormDetailBinding) -> Unit) {
        block(binding)
    }

}
