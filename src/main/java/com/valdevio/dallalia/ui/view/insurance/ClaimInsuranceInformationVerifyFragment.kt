/*
 * A fragment for checking claim insurance details: who is insured, a date picked from a calendar,
 * and a personal number entered in a separate dialog. Both view models are activity-scoped, so
 * this screen shares the verify state and the chosen list item with other fragments of the same
 * activity. Clicks open dialogs whose results go into viewModel.actions. The views change only
 * through the LiveData observers set up in onViewCreated.
 */
package com.valdevio.dallalia.ui.view.insurance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.claim.InsuranceListViewModel
import app.claim.InsuranceVerifyViewModel
import app.dialog.CalendarDialog
import app.fragment2.BaseBindingFragment
import app.global.AppGlobals
import app.shared.datetime.DateUtils
import org.joda.time.DateTime
import databinding.ClaimInsuranceInformationVerifyBinding
import com.valdevio.dallalia.presentation.enumeration.PasswordAddType
import com.valdevio.dallalia.presentation.enumeration.FenneViaType
import com.valdevio.dallalia.presentation.enumeration.SpecialSymbolType
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.user.family.Family
import com.valdevio.dallalia.ui.dialog.InsuranceFamilyDialog
import com.valdevio.dallalia.ui.dialog.FenneViaDialog

internal class ClaimInsuranceInformationVerifyFragment :
    BaseBindingFragment<ClaimInsuranceInformationVerifyBinding, InsuranceVerifyViewModel>() {
    private val presenterViewModel: InsuranceVerifyViewModel by activityViewModels()
    private val insuranceViewModel: InsuranceListViewModel by activityViewModels()
    private val familyDialog: InsuranceFamilyDialog by lazy {
        InsuranceFamilyDialog.create()
    }
    /**
     * The dialog is lazy because requireContext() works only once the fragment is attached. The
     * picked value goes to setPersonalInfo, and titleText is then updated by the
     * personalInfoLiveData observer, not here.
     */
    private val inputDialog: CalendarDialog by lazy {
        CalendarDialog(
            requireContext(),
            AppGlobals.locale,
            true
        ) {
            viewModel.actions.setPersonalInfo(it)
        }
    }
    /**
     * The user is read on first access and kept for the fragment's lifetime. If it is null, both
     * user texts are set to null and show empty.
     */
    private val user: User? by lazy { UserManager.getUser() }

    /**
     * The base class's viewModel points to the activity-scoped instance, so every viewModel call
     * in this fragment works on shared state.
     */
    override val viewModel: InsuranceVerifyViewModel get() = presenterViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be set before super.onCreateView, since the base class and later steps
        // read it.
        setBinding(ClaimInsuranceInformationVerifyBinding.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The insured person state is refreshed each time the fragment resumes, not only when its
        // view is created.
        viewModel.updateInsuredPersonState()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        withBinding {
            it.setViewModel(viewModel)
            // Pending bindings are applied now, so the bound views are filled before the manual
            // writes and observers below run.
            it.executePendingBindings()
        }
        bindUserInfo()
        setClickListeners()
        observeViewModel()
        registerFenneViaFragmentResultListener()
    }

    override fun withBinding(body: (ClaimInsuranceInformationVerifyBinding) -> Unit) {
        // The body runs at once with the current binding; nothing here checks whether the view
        // still exists.
        body(binding)
    }

    fun bindUserInfo() {
        binding.statusText.text = this.user?.name
        binding.extraText.text = this.user?.birthDate?.getFormat(SpecialSymbolType.SLASH)
    }

    private fun setClickListeners() = with(binding) {
        this.headerLayout.setOnClickListener {
            this@ClaimInsuranceInformationVerifyFragment.familyDialog.show(
                parentFragmentManager,
                "claimFamilyDialog"
            )
        }
        this.titleText.setOnClickListener {
            this@ClaimInsuranceInformationVerifyFragment.inputDialog.show()
        }
        this.thirdLayout.setOnClickListener {
            // Any earlier personal number is cleared first, so if the dialog gives no result, none
            // stays stored.
            this@ClaimInsuranceInformationVerifyFragment.viewModel.actions
                .setPersonalNumber(null)
            FenneViaDialog.newInstance(
                PasswordAddType.SSN,
                FenneViaType.SSN
            ).show(
                parentFragmentManager,
                "FenneViaDialog"
            )
        }
    }

    private fun registerFenneViaFragmentResultListener() {
        // The request key must match the key FenneViaDialog uses for its result. The listener is
        // tied to viewLifecycleOwner and ends when the view is destroyed. If "SECURITY_DATA" is
        // missing, getCharArray gives null, which is passed on.
        parentFragmentManager.setFragmentResultListener(
            "FenneViaDialog",
            viewLifecycleOwner
        ) { _, bundle ->
            val securityData = bundle.getCharArray("SECURITY_DATA")
            viewModel.actions.setPersonalNumber(securityData)
        }
    }

    private fun observeViewModel() {
        viewModel.liveDataSource.run {
            this.familyLiveData.observe(
                viewLifecycleOwner
            ) { family ->
                // The extra group is shown only for a family member other than the user
                if (family is Family.RelationResponse) {
                    if ((family as Family.RelationResponse).isUser) {
                        binding.group.visibility = View.GONE
                    } else {
                        binding.group.visibility = View.VISIBLE
                    }
                } else {
                    binding.group.visibility = View.GONE
                }
                // The scroll runs after each visibility change, so a newly shown group at the
                // bottom comes into view.
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }
            this.personalInfoLiveData.observe(
                viewLifecycleOwner
            ) { dateTimes ->
                binding.titleText.text = if (dateTimes is DateTime) DateUtils.toYyyyMmDdSlash(dateTimes) else null
            }
        }
        // countText shows the name of the item chosen in the activity-shared insurance list.
        this.insuranceViewModel.liveDataProvider.selectedItemLiveData
            .observe(
                viewLifecycleOwner
            ) { entity ->
                binding.countText.text = entity.name
            }
    }

    companion object {
        /**
         * No arguments are needed, because all state comes from the activity-scoped view models.
         */
        fun newInstance(): ClaimInsuranceInformationVerifyFragment = ClaimInsuranceInformationVerifyFragment()
    }
}
