/*
 * Shows a consent screen for using the customer's information, with a policy summary fetched from
 * the server, and lets the user confirm only after ticking the agreement box. onCreate reads the
 * path argument, and onViewCreated wires the checkbox and confirm button and starts the policy
 * request. A confirmed click posts the agreement, then reloads user info, and only after that
 * stores the path in the activity's agreementStore and closes. Each request runs on the io
 * scheduler, delivers on the main thread so it can touch the binding, and is handed to
 * addDisposable.
 */
package com.valdevio.dallalia.ui.view.prescription.agreement

import a7.AgreementBinding
import ab.applySchedulers
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.Policy
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.model.UserManager
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ta.Analytics
import v2.BaseFragment
import va.ArgKeys

class PrescriptionAgreementFragment : BaseFragment() {
    private lateinit var binding: AgreementBinding

    /**
     * Comes from the newInstance argument and is written to agreementStore once the agreement is
     * saved; it stays null if the fragment has no arguments.
     */
    private var path: String? = null

    override fun onBackPressed() {
        super.onBackPressed()
        hideKeyboard()
        finishScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null only when the fragment was built without newInstance, which leaves
        // path null.
        arguments?.let {
            path = it.getString(ArgKeys.path())
        }
        setToolbarTitle(PRESCRIPTION_AGREEMENT_TOOLBAR_TITLE)
        initToolbar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AgreementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSubtitle(PRESCRIPTION_AGREEMENT_SUBTITLE)
        val agreementText = SpannableStringBuilder()
        agreementText.append("복약지도 및 복약 알림을 위해 고객님의\n소중한 정보를 활용합니다.")
        binding.descriptionText.text = agreementText

        // The selected state, not isEnabled, marks agreement, so the button stays clickable and
        // onConfirmClick checks isSelected itself; starting false means nothing is posted before
        // the box is ticked.
        binding.confirmButton.isSelected = false

        binding.agreementCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onAgreementCheckChanged(
                buttonView,
                isChecked
            )
        }
        binding.confirmButton.setOnClickListener { v -> onConfirmClick(v) }

        loadPolicy()
    }

    /**
     * Requests the policy of type "PRESCRIPTION" with the stored token header; success fills the
     * summary text and failure shows a toast.
     */
    private fun loadPolicy() {
        val disposable =
            Retro.instance.prescriptionService.getPrescriptionPolicy(
                "PRESCRIPTION",
                DdocDocToken.tokenHeader
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::showPolicySummary,
                    this::showPolicyError
                )
        addDisposable(disposable)
    }

    private fun showPolicySummary(policy: Policy) {
        binding.policySummaryText.text = policy.summary
    }

    private fun showPolicyError(error: Throwable) {
        toast(message(error))
    }

    /**
     * The analytics event fires only on ticking, while the button state follows the box both ways,
     * so unticking disables confirmation again.
     */
    private fun onAgreementCheckChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            Analytics.logEvent("prescription_agreement_check")
        }
        binding.confirmButton.isSelected = isChecked
    }

    private fun onConfirmClick(view: View?) {
        // A click while unselected does nothing.
        if (binding.confirmButton.isSelected) {
            Analytics.logEvent("prescription_agreement_confirm")

            // The list is sent as its toString text, so "contents" carries the string "[service]"
            // rather than a JSON array.
            val contents = ArrayList<String>()
            contents.add("service")
            val body = JsonObject()
            body.addProperty("contents", contents.toString())

            // Success goes to onAgreementSaved and any error to onAgreementError.
            val disposable =
                Retro.instance.prescriptionService.postPrescriptionAgreement(body, DdocDocToken.tokenHeader)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        this::onAgreementSaved
                    ) { error -> onAgreementError(error) }
            addDisposable(disposable)
        }
    }

    private fun onAgreementSaved() {
        // The path is recorded after user info reloads. If the reload fails, onUserInfoError
        // logs, then still records the path and closes, since the agreement was saved.
        loadUserInfo()
    }

    private fun onAgreementError(error: Throwable) {
        // When message(error) returns null no dialog appears, and the button stays selected so the
        // user can tap again.
        val detailMessage = message(error) ?: return
        show(detailMessage, "확인")
    }

    private fun loadUserInfo() {
        val disposable =
            UserManager.getUserInfo().applySchedulers()
                .subscribe(
                    this::onUserInfoLoaded
                ) { error -> onUserInfoError(error) }
        addDisposable(disposable)
    }

    private fun onUserInfoLoaded(user: User) {
        // Requires a non-null path, which newInstance supplies; without it this line throws.
        baseActivity().agreementStore.saveAgreedPath(path!!)
        finishScreen()
    }

    private fun onUserInfoError(error: Throwable) {
        log(error)
        baseActivity().agreementStore.saveAgreedPath(path!!)
        finishScreen()
    }

    companion object {
        /**
         * Stores the path under ArgKeys.path(), the key onCreate reads back.
         */
        fun newInstance(path: String): PrescriptionAgreementFragment {
            val fragment = PrescriptionAgreementFragment()
            val args = Bundle()
            args.putString(ArgKeys.path(), path)
            fragment.arguments = args
            return fragment
        }

        private const val PRESCRIPTION_AGREEMENT_TOOLBAR_TITLE = "복약관리>처방전등록 동의"
        private const val PRESCRIPTION_AGREEMENT_SUBTITLE = "처방전 등록 동의"
    }
}
