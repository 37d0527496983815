/*
 * Shows one penalty tab chosen by a type argument, loads penalty history for that type through
 * PenaltyHistoryViewModel and reports the resulting cancel count to its host. newInstance stores
 * the type. onViewCreated binds the view model, the row callback and the medical type, sets up the
 * FAQ hint, starts collecting UI state and then requests the load. Each Success state sets the
 * footer title and publishes the count as a fragment result keyed by the type, which a listener
 * registered for that key receives. Strings sent through the row callback open a record detail
 * screen.
 */
package app.history.tabs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.callback.StringCallback
import app.click.DebouncedClickListener
import app.config.SplashConfigStore
import app.medicalrecord.MedicalRecordSource
import app.search.hospital.R
import app.ui.setIconUnderlineText
import app.web.navigation.InternalWebNavigator
import binding.QuestionnaireBinding as FragmentFeaturePenaltyListBinding
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.penalty.PenaltyStateEntity
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import penalty.PenaltyHistoryViewModel

@AndroidEntryPoint
class PenaltyQuestionnaireFragment :
    BaseBindingFragment<FragmentFeaturePenaltyListBinding>(
        PenaltyQuestionnaireInflater
    ) {

    @Inject
    lateinit var medicalRecordNavigation: MedicalRecordSource

    @Inject
    lateinit var coreWebNavigation: InternalWebNavigator

    @Inject
    lateinit var appContextProvider: SplashConfigStore

    private val viewModel: PenaltyHistoryViewModel by viewModels()

    /**
     * Passed to the binding as its adapter variable, so every string it receives is opened by
     * openLink.
     */
    private val navigationListener =
        StringCallback(::openLink)

    private val type by lazy {
        // Read once, on first use. requireArguments throws if the fragment was built without
        // arguments, and a missing key gives an empty string.
        requireArguments()
            .getString("type")
            .orEmpty()
    }

    companion object {

        fun newInstance(
            type: String
        ): PenaltyQuestionnaireFragment {
            return PenaltyQuestionnaireFragment().apply {
                arguments = bundleOf(
                    "type" to type
                )
            }
        }
    }

    private fun withBinding(body: FragmentFeaturePenaltyListBinding.() -> Unit) {
        body(binding)
    }

    private fun FragmentFeaturePenaltyListBinding.configureBinding() {
        lifecycleOwner = viewLifecycleOwner
        setViewModel(this@PenaltyQuestionnaireFragment.viewModel)
        setAdapter(navigationListener)
        setMedicalType(
            QuestionnaireEntity.QuestionnaireBody.HospitalMedicalType.valueOf(type))
        executePendingBindings()
    }

    private fun openLink(url: String) {
        medicalRecordNavigation.createRecordDetailIntent(
            requireActivity(),
            url
        ).run(::startActivity)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        withBinding {
            configureBinding()
        }

        bindPenaltyQuestion(binding)

        collectUiState()

        viewModel.loadPenaltyHistory(type)
    }

    private fun collectUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps collection running for the whole life of the view. collectLatest
            // cancels an unfinished collectState when a newer state arrives.
            viewModel.getPenaltyInfoState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
                .collectLatest(
                    ::collectState
                )
        }
    }

    private suspend fun collectState(state: UiState<PenaltyStateEntity.Response>) {
        when (state) {
            is UiState.Success -> {
                // Any type other than RECEIPT, including RESERVATION, shows the reservation title.
                binding.footerText.text =
                    if (type == "RECEIPT") {
                        getString(R.string.penalty_receipt_title)
                    } else {
                        getString(R.string.penalty_reservation_title)
                    }

                // Reports the cancel count to the parent under this tab's type
                setFragmentResult(
                    type,
                    bundleOf(
                        "cancelCount" to
                                (state.data as PenaltyStateEntity.Response)
                                    .cancelCount
                    )
                )
            }

            else -> Unit
        }
    }

    private fun bindPenaltyQuestion(binding: FragmentFeaturePenaltyListBinding) {
        binding.hintText.setIconUnderlineText(
            requireContext(),
            com.valdevio.dallalia.R.drawable.penalty_question_icon,
            getString(R.string.penalty_question)
        )
        binding.hintText.setOnClickListener(
            DebouncedClickListener(500) {
                // When the config or its FAQ URL is null, an empty string is passed to openUrl.
                coreWebNavigation.openUrl(requireContext(), appContextProvider.config?.penaltyFAQURL ?: "")
            }
        )
    }
}
