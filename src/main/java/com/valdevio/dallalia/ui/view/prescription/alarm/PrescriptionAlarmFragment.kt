/*
 * Shows and edits the alarm settings of one prescription, acting as the view for a presenter that
 * holds the logic. onCreate builds the presenter from the prescription and screen name arguments
 * plus the shared list adapter, then calls initialize; onViewCreated calls loadData. The
 * overridden view methods give the presenter read and write access to the switch, the before and
 * after checkboxes, the period text and the progress view, and bindViews attaches the list and the
 * presenter's listeners. onResultSaved hands the result intent to the hosting activity and closes
 * the screen.
 */
package com.valdevio.dallalia.ui.view.prescription.alarm

import a7.AlarmBinding
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import b7.ItemSpacingDecoration
import com.valdevio.dallalia.presentation.model.prescription.Prescription
import ja.AlarmAdapter
import r9.PrescriptionAlarmView
import s9.PrescriptionAlarmPresenter
import v2.BaseActivity
import v2.BaseFragment
import va.ArgKeys
import va.DensityUtils
import vj.PrescriptionDetailDialog

class PrescriptionAlarmFragment : BaseFragment(), PrescriptionAlarmView {
    private lateinit var binding: AlarmBinding

    /**
     * Set only inside the arguments block, yet used right after it, so the fragment must be
     * created with arguments, as newInstance does.
     */
    private lateinit var presenter: PrescriptionAlarmPresenter

    /**
     * Built on first access, which is the presenter construction in onCreate, so the presenter and
     * the recycler view share one adapter instance.
     */
    private val adapterLazy = lazy {
        AlarmAdapter(baseContext()).withItemView(
            PrescriptionAlarmListItemView::class.java
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        hideKeyboard()
        finishScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key and type must match what newInstance stores; a missing or different value
            // fails the cast.
            val prescription = it.getParcelable<Parcelable>(ArgKeys.prescription()) as Prescription
            val screenName = it.getString("screenName") as String
            presenter = PrescriptionAlarmPresenter(this, adapter, screenName, prescription)
        }
        presenter.initialize()
        initToolbar()
        setToolbarTitle(PRESCRIPTION_ALARM_TOOLBAR_TITLE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AlarmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSubtitle(PRESCRIPTION_ALARM_SUBTITLE)
        // Runs after onCreateView has set binding; view methods the presenter calls before that
        // would hit an uninitialized lateinit.
        presenter.loadData()
    }

    private val adapter: AlarmAdapter
        get() = adapterLazy.value

    override fun setPeriodText(period: Int) {
        // A period of 7 shows as "복용 기간 : 7일".
        binding.periodText.text = String.format("복용 기간 : %s일", period)
    }

    override fun setSwitchChecked(value: Boolean) {
        binding.alarmSwitch.setChecked(value)
    }

    override fun isSwitchChecked(): Boolean {
        return binding.alarmSwitch.isChecked()
    }

    override fun setBeforeChecked(value: Boolean) {
        binding.beforeCheckBox.isChecked = value
    }

    override fun isBeforeChecked(): Boolean {
        return binding.beforeCheckBox.isChecked
    }

    override fun setAfterChecked(value: Boolean) {
        binding.afterCheckBox.isChecked = value
    }

    override fun isAfterChecked(): Boolean {
        return binding.afterCheckBox.isChecked()
    }

    override fun setProgressVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden progress view takes no layout space.
        binding.progressView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun bindViews() {
        binding.recyclerView.adapter = adapter
        // Adds 1 dp of spacing between rows, converted to pixels for the current screen density.
        binding.recyclerView.addItemDecoration(
            ItemSpacingDecoration(
                DensityUtils.dpToPx(1),
                adapter = adapter
            )
        )

        // All listeners come from the presenter, so the fragment itself holds no click logic.
        binding.alarmSwitch.setOnCheckedChangeListener(presenter.switchListener())
        binding.afterCheckBox.setOnClickListener(presenter.afterClickListener())
        binding.beforeCheckBox.setOnClickListener(presenter.beforeClickListener())
        binding.timeText.setOnClickListener(presenter.timeClickListener())
    }

    /**
     * The cast requires the hosting context to be a BaseActivity; RESULT_OK and the intent go to
     * it before the screen closes.
     */
    override fun onResultSaved(intent: Intent) {
        // Ask the prescription list to reload
        l1.a.b(baseContext()).d(Intent("prescriptionRefresh"))

        (baseContext() as BaseActivity).setResult(Activity.RESULT_OK, intent)
        finishScreen()
    }

    override fun showDetail(prescriptionItem: Prescription) {
        PrescriptionDetailDialog(baseContext(), prescriptionItem)
    }

    companion object {
        private const val PRESCRIPTION_ALARM_TOOLBAR_TITLE = "복약관리>복약알림설정"
        private const val PRESCRIPTION_ALARM_SUBTITLE = "알림 설정"

        /**
         * The keys here must match the ones read in onCreate.
         */
        fun newInstance(screenName: String, prescriptionItem: Prescription): PrescriptionAlarmFragment {
            val fragment = PrescriptionAlarmFragment()
            val args = Bundle().apply {
                putParcelable(ArgKeys.prescription(), prescriptionItem)
                putString("screenName", screenName)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
