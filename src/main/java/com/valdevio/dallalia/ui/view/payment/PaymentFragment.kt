/*
 * Runs the payment selection screen and shares its PaymentViewModel with the host activity, so the
 * parent screen and this fragment read and write the same state. The parent passes selections in
 * through the setters and reads the chosen type and card back through the getters or
 * observePaymentType. onViewCreated binds the view model and subscribes to paymentViewState. Those
 * events become navigation, a card-select dialog and emissions on paymentTypeSubject, and the card
 * picked in the dialog returns through a fragment result listener. loadingSubject is completed in
 * onDestroyView and replaced in onCreateView, so each view lifetime gets its own subject.
 */
package com.valdevio.dallalia.ui.view.payment

import a7.BindingInflater
import a7.PaymentBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.PaymentType
import com.valdevio.dallalia.presentation.model.AbsUser
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.reception.ReceptionTelvoLin
import com.valdevio.dallalia.presentation.model.reception.receipt.LorraLorItem
import com.valdevio.dallalia.presentation.viewmodel.payment.PaymentViewModel
import com.valdevio.dallalia.shared.model.card.CardEntity
import da.LoadingSubjectOwner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import o8.AppNavigator
import o8.WebNavigator
import v2.BaseViewModelFragment

class PaymentFragment : BaseViewModelFragment<PaymentBinding, PaymentViewModel>(),
    LoadingSubjectOwner {

    companion object Factory {

        /**
         * Stores the medical type under "type", which is the key medicalType reads, so creating
         * the fragment without this factory makes that read throw.
         */
        fun newInstance(
            type: HospitalMedicalType,
        ): PaymentFragment {
            return PaymentFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("type", type)
                }
            }
        }
    }

    /**
     * Lazy, so the arguments are read on first use; requireArguments throws if there are no
     * arguments, and the cast throws if "type" is missing.
     */
    val medicalType: HospitalMedicalType by lazy { requireArguments().getSerializable("type") as HospitalMedicalType }

    /**
     * A var because onCreateView swaps in a new subject once the previous view lifetime has
     * completed this one.
     */
    private var loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    override val viewModel: PaymentViewModel by activityViewModels<PaymentViewModel>()

    override fun loadingStatus(): BehaviorSubject<Boolean> {
        return loadingSubject
    }

    /**
     * Fed only from selectedPaymentType in observeViewModel, so nothing is emitted before the view
     * exists; new subscribers get the latest type replayed.
     */
    private val paymentTypeSubject: BehaviorSubject<PaymentType> = BehaviorSubject.create()

    fun observePaymentType(): Observable<PaymentType> {
        // Subscribers receive types on the main thread, whatever thread called onNext.
        return paymentTypeSubject.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns the card only while the selected type is DDOCDOC; for any other type, or none, it
     * returns null even if a card is selected.
     */
    fun getSelectedCard(): CardEntity.Response? {
        return if (viewModel.paymentViewState.selectedPaymentType.value == PaymentType.DDOCDOC)
            viewModel.paymentViewState.selectedCard.value as CardEntity.Response?
        else null
    }

    fun getPaymentType(): PaymentType? {
        return viewModel.paymentViewState.selectedPaymentType.value
    }

    fun withBinding(body: PaymentBinding.() -> Unit) {
        binding.body()
    }

    fun setTelvoLin(office: ReceptionTelvoLin) {
        viewModel.selectTelvoLin(office)
    }

    fun setEnabledFlag(enabledFlag: Boolean) {
        viewModel.setPaymentLoading(enabledFlag)
    }

    private fun observeViewModel() {
        viewModel.paymentViewState.apply {
            // Tied to viewLifecycleOwner, so these observers stop when the view is destroyed and
            // are registered again on each onViewCreated.
            cardRegisterClick.observe(viewLifecycleOwner) {
                AppNavigator.openCardRegister(requireBaseContext())
            }

            cardWebView.observe(viewLifecycleOwner) {
                // Null values are skipped; the title appends a fixed suffix to typeName, the same
                // way the dialog title is built.
                it?.let { card ->
                    WebNavigator.openWebView(
                        fm = requireBaseActivity().supportFragmentManager,
                        title = medicalType.typeName + "하기",
                        url = card.url,
                        type = card.type,
                        bodyString = card.responseBodyString
                    )
                }
            }

            cardChangeResult.observe(viewLifecycleOwner) {
                it?.let {
                    showPaymentCardDialog(it)
                }
            }
            selectedPaymentType.observe(viewLifecycleOwner) {
                it?.let {
                    paymentTypeSubject.onNext(it)
                }
            }
        }
    }

    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        super.onActivityResultEvent(activityResultEvent)

        // Anything other than RESULT_OK leaves the card list unchanged.
        if (activityResultEvent.resultCode != AppCompatActivity.RESULT_OK)
            return

        // Reload the card list after a card was registered or changed
        when {
            activityResultEvent.requestCode == AppNavigator.requestCodeRegister()
                    || activityResultEvent.requestCode == AppNavigator.requestCodeCard
                    || activityResultEvent.requestCode == AppNavigator.requestCodeChange() -> {
                viewModel.requestCardList()
            }
        }
    }

    fun setLorraLor(item: LorraLorItem) {
        viewModel.setSelectedLorraLor(item)
    }

    fun setUser(user: AbsUser) {
        viewModel.setSelectedUser(user)
    }

    /**
     * The card the user picks comes back through the result listener set in onViewCreated, which
     * is keyed by the dialog's simple class name.
     */
    private fun showPaymentCardDialog(response: CardEntity.Response) {
        val cardBinding = BindingInflater.inflate(
            LayoutInflater.from(requireBaseContext()), binding.mainContainer, false
        ).apply {
            lifecycleOwner = viewLifecycleOwner
        }

        val dialog = PaymentCardSelectDialog.newInstance("${medicalType.typeName}하기",
            response)

        dialog.show(parentFragmentManager, "")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A completed BehaviorSubject cannot emit again, so one is replaced after onDestroyView,
        // while a fresh subject on first creation is kept.
        if (loadingSubject.hasComplete()) {
            loadingSubject = BehaviorSubject.create()
        }
        setBinding(PaymentBinding.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // A completed subject ignores later onNext calls, until onCreateView replaces
        // loadingSubject with a fresh subject.
        loadingStatus().onComplete()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        withBinding {
            this.viewModel = this@PaymentFragment.viewModel
            executePendingBindings()
        }
        // BehaviorSubject keeps this true, so subscribers that attach later still receive it.
        loadingStatus().onNext(true)

        // The chosen card is stored as a copy with isChecked reset to false, so the object from
        // the bundle is left unchanged.
        setFragmentResultListener(PaymentCardSelectDialog::class.java.simpleName) { _, bundle ->
            val selectedItem: CardEntity.Response = bundle.getSerializable("selected_item") as CardEntity.Response

            viewModel.updateSelectedCard(selectedItem.copy(isChecked = false))
        }
    }
}
