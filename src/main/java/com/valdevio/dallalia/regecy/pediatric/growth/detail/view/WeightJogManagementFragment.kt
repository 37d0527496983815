/*
 * Screen for entering a child's weight on a chosen date, with the allowed range taken from
 * growth-chart rows fetched for the child's gender and infant month. onCreate reads the arguments
 * built by newInstance, creates the presenter, seeds minValue, referenceValue and maxValue, and
 * starts the presenter; onViewCreated then asks it to load data. The presenter drives the screen
 * through the HeightJogView overrides, while updateWeightDisplay, setWeightValue and
 * refreshGrowthState keep the weight text, the jog control and the text color in step. The chosen
 * date is stored in the date TextView's tag, and text changes of both TextViews are exposed as
 * observables.
 */
package com.valdevio.dallalia.regecy.pediatric.growth.detail.view

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import base.BaseActivity
import base.BaseFragment
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.common.local.db.realm.none.GrowthChart
import com.valdevio.dallalia.presentation.enumeration.GrowthListType
import com.valdevio.dallalia.presentation.enumeration.InputType
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.pediatric.growth.PediatricGrowth
import config.AppConfigHolder
import databinding.WeightJogManagementBinding
import dialog.DateInputDialog
import dialog.HeightInputDialog
import formatter.DateFormatter2
import growth.HeightJogView
import io.reactivex.Observable
import iu.textChanges
import launcher.GrowthListLauncher
import org.joda.time.DateTime
import presenter.WeightJogPresenter

class WeightJogManagementFragment : BaseFragment(), HeightJogView {
    /**
     * Set in onCreate from the "child" argument; bindPresenterActions reads it, so onCreate must
     * have seen non-null arguments first.
     */
    private lateinit var child: Child

    private lateinit var presenter: WeightJogPresenter
    private lateinit var binding: WeightJogManagementBinding
    private val growthChart = GrowthChart()
    /**
     * Chart bounds and reference weight, where 0f means not loaded; the jog range is set only when
     * both bounds are non-zero, and an empty chart result keeps the previous values.
     */
    var minValue: Float = 0f
    var referenceValue: Float = 0f
    var maxValue: Float = 0f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WeightJogManagementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreate has built the presenter and onCreateView has inflated the binding,
        // so the presenter can write to the views.
        presenter.loadInitialData()
        setToolbarTitle("성장관리")
    }

    override fun bindPresenterActions() {
        // Both the child-info tap here and the child-only layout below depend on
        // birthDate.isChild.
        if (child.birthDate.isChild) {
            binding.layoutChildInfo.setOnClickListener(presenter.childInfoClickListener())
        }
        binding.btnRegister.setOnClickListener(presenter.registerClickListener())
        binding.btnDelete.setOnClickListener(presenter.deleteClickListener())
        binding.layoutDate.setOnClickListener(presenter.dateClickListener())
        binding.jogWeight.setListener(presenter.jogListener())
        binding.flHelp.setOnClickListener(presenter.helpClickListener())
        binding.ivHelp.setOnClickListener(presenter.closeHelpClickListener())


        // The default date is now: the text shows it, and the tag keeps the DateTime that
        // getGrowthDate returns.
        binding.tvGrowthDate.text = DateFormatter2.formatDate(DateTime.now())
        binding.tvGrowthDate.tag = DateTime.now()

        // setter
        binding.jogWeight.setGender((arguments?.getParcelable<Child>("child") as Child).gender?.enNotation ?: "M")
        binding.jogWeight.setListener(presenter.jogListener())
        if (minValue != 0f && maxValue != 0f) {
            binding.jogWeight.setMinMax(minValue, maxValue)
        }

        if (AppConfigHolder.instance.config().isHelpEnabled()) {
            binding.ivHelp.visibility = View.VISIBLE
        }

        if (!child.birthDate.isChild) {
            binding.viewChildOnly.visibility = View.GONE
        }
    }

    /**
     * The safe cast returns null when the tag holds no DateTime.
     */
    override fun getGrowthDate(): DateTime? {
        return binding.tvGrowthDate.tag as? DateTime
    }

    override fun setDeleteVisible(visible: Boolean) {
        binding.btnDelete.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setGrowthDate(growthDate: DateTime?) {
        binding.tvGrowthDate.tag = growthDate
        binding.tvGrowthDate.text = DateFormatter2.formatDate(growthDate, "yyyy/MM/dd")
        // A null date falls back to the default argument, so the chart month is computed from now.
        if (growthDate == null) {
            refreshGrowthState()
        } else {
            refreshGrowthState(growthDate)
        }
    }

    /**
     * 성장 표시 상태를 재조회하여 UI에 적용한다.
     */
    fun refreshGrowthState(growthDate: DateTime = DateTime.now()) {
        val child = arguments?.getParcelable<Child>("child") as Child
        // Index 0, 1 and 2 are read as minimum, reference and maximum.
        val values = growthChart.getChartDataList("WEIGHT", child.gender?.enNotation, child.birthDate.getInfantMonth(growthDate))
        if (values.isNotEmpty()) {
            minValue = values[0]
            referenceValue = values[1]
            maxValue = values[2]
        }
        if (minValue != 0f && maxValue != 0f) {
            binding.jogWeight.setMinMax(minValue, maxValue)
        }

        // Text such as "3.5kg" becomes 3.5, and unparseable text skips the color and jog update.
        // Bounds are inclusive: with 2.5 to 4.4, a weight of 4.4 keeps the normal color and 4.5
        // gets the other one.
        val weight = getValue().toFloatOrNull()
        if (weight != null) {
            if (weight <= maxValue && minValue <= weight) {
                binding.tvGrowth.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_black_2c3744))
            } else {
                binding.tvGrowth.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorset04))
            }
            binding.jogWeight.setValue(weight)
        }
    }

    override fun setSubmitLabel(isUpdate: Boolean) {
        binding.btnRegister.text = if (isUpdate) "수정 완료" else "등록 완료"
    }

    override fun weightChanges(): Observable<CharSequence> {
        // share() lets several subscribers use one underlying text listener.
        return binding.tvGrowth.textChanges().share()
    }

    override fun dateChanges(): Observable<CharSequence> {
        return binding.tvGrowthDate.textChanges().share()
    }

    override fun setProfileImage(url: String) {
        binding.jogWeight.setChildProfileImage(url)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBase()

        val arg = arguments
        if (arg != null) {
            // Keys match those written by newInstance; growthData may be null.
            val growthData = arg.getParcelable<PediatricGrowth>("pediatricGrowth")
            child = arg.getParcelable<Parcelable>("child") as Child
            val isReceiptPage = arg.getBoolean("isReceiptPage")
            presenter = WeightJogPresenter(this, child, growthData, isReceiptPage)
            val values = growthChart.getChartDataList("WEIGHT", child.gender?.enNotation, child.birthDate.getInfantMonth(DateTime.now()))
            if (values.isNotEmpty()) {
                minValue = values[0]
                referenceValue = values[1]
                maxValue = values[2]
            }

            // Started only after the presenter exists and the bounds are seeded.
            presenter.start()
        }
    }

    override fun showDatePicker(title: String?, callback: (String) -> Unit) {
        // The current date is passed as a yyyyMMdd string, or as null when no DateTime is stored.
        DateInputDialog(
            requireContext(),
            callback,
            getGrowthDate()?.let { DateFormatter2.formatDate(DateTime(it), "yyyyMMdd") },
            title
        ).show()
    }



    override fun setWeightValue(weightValue: String) {
        // Commas become points before parsing, so "3,5" sets the jog to 3.5f.
        binding.jogWeight.setValue(weightValue.replace(",", ".").toFloat())
    }

    override fun getValue(): String {
        return binding.tvGrowth.text.toString().replace("kg", "")
    }

    override fun onDoneClicked() {
        super.onDoneClicked()
        prepareFinish()
        (requireContext() as BaseActivity).setResult(RESULT_OK)
        closeScreen()
    }

    override fun showWeightInput() {
        // The dialog opens with the current weight minus its "kg" suffix and is limited to the
        // chart bounds; its result updates both the text and the jog.
        val dialog = HeightInputDialog(
            requireContext(),
            InputType.WEIGHT,
            binding.tvGrowth.text.toString().replace("kg", ""),
            "확인"
        ) { result ->
            updateWeightDisplay(result!!)
            setWeightValue(result)
        }
        dialog.setRange(minValue, maxValue)
        dialog.show()
    }

    override fun updateWeightDisplay(weight: String) {
        // Example: "3,5" becomes "3.5" and is shown as "3.5kg"; the inclusive range check then
        // picks the normal or the out-of-range color.
        val weight = weight.replace(",", ".")
        binding.tvGrowth.text = "${weight}kg"
        if (minValue <= weight.toFloat() && weight.toFloat() <= maxValue) {
            binding.tvGrowth.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_black_2c3744))
        } else {
            binding.tvGrowth.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorset04))
        }
    }

    override fun onGrowthListClick() {
        // Opens the weight list and then closes this screen.
        GrowthListLauncher.launch(navigator().host(), 2, GrowthListType.WEIGHT)
        closeScreen()
    }

    override fun finishWithResult() {
        (requireContext() as BaseActivity).setResult(RESULT_OK)
        closeScreen()
    }

    override fun setHelpVisible(visible: Boolean) {
        // The flag is saved in the app config, which bindPresenterActions reads to decide whether
        // to show the help image.
        if (visible) {
            binding.ivHelp.visibility = View.VISIBLE
            AppConfigHolder.instance.config().setHelpEnabled(true)
        } else {
            binding.ivHelp.visibility = View.GONE
            AppConfigHolder.instance.config().setHelpEnabled(false)
        }
    }

    override fun resetWeight() {
        // Resets to the chart's reference weight. String.format uses the default locale, so 3.24f
        // may come out as "3,2"; updateWeightDisplay and setWeightValue both accept the comma.
        val refString = String.format("%.1f", referenceValue)
        updateWeightDisplay(refString)
        setWeightValue(refString)
    }

    override fun setGrowthSelected(selected: Boolean) {
        binding.btnRegister.isSelected = selected
    }

    companion object Factory {
        /**
         * Builds the arguments that onCreate and refreshGrowthState read back under the same keys;
         * growth may be null.
         */
        fun newInstance(
            child: Child,
            growth: PediatricGrowth?,
            isReceiptPage: Boolean
        ): WeightJogManagementFragment {
            val fragment = WeightJogManagementFragment()
            val args = Bundle().apply {
                putParcelable("child", child)
                putParcelable("pediatricGrowth", growth)
                putBoolean("isReceiptPage", isReceiptPage)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
