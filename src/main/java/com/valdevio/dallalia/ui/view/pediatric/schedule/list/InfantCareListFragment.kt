/*
 * Shows an infant care schedule list whose data and state come from InfantCareViewModel through
 * data binding, with swipe-to-refresh asking the view model to reload. Once the view exists, the
 * fragment posts its list type on RxBus and subscribes to three RxBus event types. Those events
 * open the early childhood detail screen, the vaccination launcher or the examination chat. The
 * view model's badge flag is forwarded to the schedule screen as a local broadcast. A parent
 * supplies the selected child through setChild, and newInstance carries the list type in the
 * arguments.
 */
package com.valdevio.dallalia.ui.view.pediatric.schedule.list

import databinding.FragmentInfantCareListBinding
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.HeaderToDetail
import com.valdevio.dallalia.presentation.enumeration.EarlyChildhoodStateType
import com.valdevio.dallalia.presentation.enumeration.InfantCareListType
import com.valdevio.dallalia.presentation.enumeration.VaccinationStateType
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.pediatric.InfantCheckup
import com.valdevio.dallalia.presentation.model.pediatric.InfantExaminationIntentData
import com.valdevio.dallalia.presentation.model.pediatric.parenting.EarlyChildCheckup
import com.valdevio.dallalia.ui.view.pediatric.schedule.detail.EarlyChildhoodActivity
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import viewmodel.InfantCareViewModel
import navigator.AppNavigator
import base.BaseActivity
import base.BaseFragment

class InfantCareListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var binding: FragmentInfantCareListBinding
    /**
     * Created once per fragment instance rather than per view, so onDestroyView clears it while
     * the same object is rebound by the next onCreateView.
     */
    private val viewModel = InfantCareViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_infant_care_list, container, false)
        binding.viewModel = viewModel
        // Binding to the view lifecycle lets LiveData-backed expressions in the layout update only
        // while this view exists.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onDestroyView() {
        // Clearing runs before super so view model work stops while the binding is still attached.
        viewModel.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the "type" argument is missing or not an InfantCareListType, the safe cast yields
        // null and CHECK_UP is posted.
        RxBus.post(arguments?.getSerializable("type") as? InfantCareListType ?: InfantCareListType.CHECK_UP)

        binding.swipeRefreshLayout.run {
            setOnRefreshListener(this@InfantCareListFragment)
            setColorSchemeResources(R.color.key_color_ffed49, R.color.key_color_ffed49, R.color.key_color_ffed49)
        }

        // throttleFirst passes only the first event in each 1000 ms window, so two taps 300 ms
        // apart open one screen.
        val headerDisposable = RxBus.publishSubject
            .ofType(HeaderToDetail::class.java)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // Enum names are compared as strings, and only the COMPLETE state opens the detail
                // screen.
                if (it.earlyChildhoodStateType.name == EarlyChildhoodStateType.COMPLETE.name) {
                    val intent = Intent(context, EarlyChildhoodActivity::class.java)
                    // The non-null cast requires getCheckup to return an InfantCheckup for this
                    // number.
                    val checkup = binding.viewModel?.getCheckup(it.number) as InfantCheckup
                    intent.putExtra("data", checkup.convert())
                    // The extra "scrollDown" set to true goes with the converted checkup under
                    // "data".
                    intent.putExtra("scrollDown", true)
                    attachedContext.startActivity(intent)
                }
            }
        // getOrPut creates one CompositeDisposable keyed by this fragment on first use, and the
        // later subscriptions reuse it.
        RxBus.disposables.getOrPut(this) { CompositeDisposable() }.add(headerDisposable)

        val vaccinationDisposable = RxBus.publishSubject
            .ofType(VaccinationStateType::class.java)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // Nothing launches until a child has been selected in the view model.
                binding.viewModel?.selectedChild?.also { child ->
                    AppNavigator(attachedContext).vaccinationLauncher().launch(child)
                }
            }
        RxBus.disposables.getOrPut(this) { CompositeDisposable() }.add(vaccinationDisposable)

        val examinationDisposable = RxBus.publishSubject
            .ofType(InfantExaminationIntentData::class.java)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                (attachedContext as BaseActivity).run { setAnalytics("영유아검진 문진표 작성") }
                // The analytics event is recorded even when no child is selected and the chat is
                // not launched.
                binding.viewModel?.selectedChild?.also { child ->
                    AppNavigator(attachedContext).chatLauncher().launch(child.id, it.reservationId, it.hospitalId, it.reservationDate, false)
                }
            }
        RxBus.disposables.getOrPut(this) { CompositeDisposable() }.add(examinationDisposable)

        binding.viewModel?.badgeVisible?.addOnPropertyChangedCallback(object: Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The current flag value is sent, falling back to false if the view model or the
                // flag is null.
                sendInfantBadgeVisible(binding.viewModel?.badgeVisible?.get() ?: false)
            }
        })
    }

    companion object {
        fun newInstance(type: InfantCareListType) = InfantCareListFragment().apply {
            arguments = Bundle().apply {
                // The key "type" must match the one read in onViewCreated.
                putSerializable("type", type)
            }
        }
    }

    fun setChild(child: Child) = viewModel.updateChild(child)

    override fun onRefresh() {
        binding.viewModel?.refresh()
    }

    // Tells the schedule screen whether the infant tab badge should be shown
    private fun sendInfantBadgeVisible(visible: Boolean) {
        val intent = Intent("infantSchedule")
        intent.putExtra("infantBadgeVisible", visible)
        // The broadcast stays inside this app and carries the boolean under "infantBadgeVisible"
        // for receivers of the "infantSchedule" action.
        LocalBroadcastManager.getInstance(attachedContext).sendBroadcast(intent)
    }

    /**
     * Arguments are positional, so their order must follow the EarlyChildCheckup constructor, or
     * same-typed fields end up swapped without a compile error.
     */
    private fun InfantCheckup.convert(): EarlyChildCheckup = EarlyChildCheckup(scheduleId, familyMemberId, childBirthday, examinationDetailId, receptionId, title, number, description, startDate, endDate, startMonth, endMonth, startDay, endDay, type, state, memo, examinationImage, reservationDate, hospitalTitle, unitTitle, completeDate, active)
}
