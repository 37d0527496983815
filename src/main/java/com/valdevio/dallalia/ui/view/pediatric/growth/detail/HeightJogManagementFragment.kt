/*
 * Shows and edits one child's height record: newInstance packs a Child, an optional
 * PediatricGrowth and a receipt flag into the arguments, onCreate hands them to
 * HeightJogPresenter, and the fragment implements HeightJogView so the presenter can drive the jog
 * slider, height text, date field and save button. Height-chart bounds (min, reference, max) come
 * from GrowthChart for the child's gender and age in months, once in onCreate and again whenever
 * setDate runs. updateHeightText and updateChartForDate colour the height text by whether it lies
 * inside those bounds. onCreate must finish before onViewCreated, and binding exists only after
 * onCreateView.
 */
package com.valdevio.dallalia.ui.view.pediatric.growth.detail

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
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
import contract.HeightJogView
import databinding.HeightJogBinding
import dialog.DateInputDialog
import dialog.HeightInputDialog
import io.reactivex.Observable
import navigation.startGrowthList
import presenter.HeightJogPresenter
import rxview.textChanges
import util.DateFormatter2

class HeightJogManagementFragment : BaseFragment(), HeightJogView {

    /**
     * A single chart source, used for the lookup in onCreate and for every later lookup in
     * updateChartForDate.
     */
    private val growthChart = GrowthChart()

    lateinit var presenter: HeightJogPresenter
    lateinit var binding: HeightJogBinding
    lateinit var child: Child
    /**
     * minValue and maxValue at 0f mean no chart row was found; the jog range is only set when both
     * are non-zero.
     */
    var minValue = 0f
    var referenceValue = 0f
    var maxValue = 0f

    companion object {

        fun newInstance(child: Child, pediatricGrowth: PediatricGrowth?, isReceiptPage: Boolean): HeightJogManagementFragment =
                HeightJogManagementFragment().apply {
                    arguments = Bundle().also {
                        it.putParcelable("child", child)
                        it.putParcelable("pediatricGrowth", pediatricGrowth)
                        it.putBoolean("isReceiptPage", isReceiptPage)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initComponent()

        val pediatricGrowth: PediatricGrowth? = arguments?.getParcelable("pediatricGrowth")
        // Both casts throw if the argument is missing, so callers must go through newInstance.
        child = arguments?.getParcelable<Child>("child") as Child
        val isReceiptPage = arguments?.getBoolean("isReceiptPage") as Boolean

        minValue = arguments?.getFloat("growthMin") ?: 0f
        maxValue = arguments?.getFloat("growthMax") ?: 0f

        // binding is not inflated yet at this point, so nothing reached from initialize() may call
        // the view methods below that read binding.
        presenter = HeightJogPresenter(this, child, pediatricGrowth, isReceiptPage)
        presenter.initialize()

        // GrowthChart에서 실제 데이터와 baseline 조회
        val chartData = growthChart.getChartDataList(
                "HEIGHT",
                child.gender?.enNotation,
                child.birthDate.getInfantMonth(org.joda.time.a_2.f0())
        )

        // A non-empty result is read as at least three entries in the order min, reference, max;
        // an empty result keeps the earlier values.
        if (chartData.isNotEmpty()) {
            minValue = chartData[0]
            referenceValue = chartData[1]
            maxValue = chartData[2]
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HeightJogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle("성장관리")

        // Runs after onCreateView, so the presenter can use view methods that touch binding from
        // here on.
        presenter.start()
    }

    override fun setProfileImage(value: String) {
        binding.jogView.setChildProfileImage(value)
    }

    override fun observeHeightText(): Observable<CharSequence> {
        // share() lets several subscribers use one text-change listener instead of each adding its
        // own.
        return binding.tvGrowth.textChanges().share()
    }

    override fun observeDateText(): Observable<CharSequence> {

        return binding.tvGrowthDate.textChanges().share()
    }


    override fun setSaveButtonSelected(isSelected: Boolean) {

        binding.tvSave.isSelected = isSelected

    }
    override fun openGrowthList() {
        // The screen closes right after navigating, so the list replaces this screen rather than
        // stacking on it.
        hostActivity().navigator().startGrowthList(2, GrowthListType.HEIGHT)
        closeScreen()

    }
    override fun setDate(date: org.joda.time.a_2?) {
        // The date object itself is kept in the tag so getSelectedDate can read it back without
        // parsing the displayed text.
        binding.tvGrowthDate.tag = date
        binding.tvGrowthDate.text = DateFormatter2.format(date,"yyyy/MM/dd")

        // A null date falls back to updateChartForDate's default argument, so the bounds are still
        // refreshed.
        if (date == null) {
            updateChartForDate()
        } else {
            updateChartForDate(date)
        }
    }
    override fun updateHeightText(value: String) {
        // A decimal comma is turned into a dot before parsing; any other non-numeric text makes
        // toFloat throw. For example, "105,5" with bounds 100..110 shows "105.5cm" in the normal
        // colour.
        val heightValue = value.replace(",", ".")
        binding.tvGrowth.text = heightValue + "cm"

        val currentValue = heightValue.toFloat()
        // 기준 범위(min~max)를 벗어나면 빨간색으로 표시
        if (currentValue in minValue..maxValue) {
            binding.tvGrowth.setTextColor(ContextCompat.getColor(getHostContext(), R.color.main_black_2c3744))
        } else {
            binding.tvGrowth.setTextColor(ContextCompat.getColor(getHostContext(), R.color.colorset04))
        }
    }

    override fun setupListeners() {
        if (child.birthDate.isChild()) {

            // The auto-mode click listener is only attached when isChild() is true, and the same
            // check hides the whole container further down.
            binding.llAutoMode.setOnClickListener(presenter.autoModeClickListener())
        }
        binding.tvSave.setOnClickListener(presenter.saveClickListener())
        binding.tvCaption.setOnClickListener(presenter.captionClickListener())
        binding.rlGrowthDate.setOnClickListener(presenter.dateClickListener())
        binding.jogView.setListener(presenter.jogListener())

        binding.flHeightInput.setOnClickListener(presenter.heightInputClickListener())

        binding.ivAutoMeasure.setOnClickListener(presenter.autoMeasureClickListener())

        // 날짜 초기 설정
        binding.tvGrowthDate.text = DateFormatter2.formatDate(org.joda.time.a_2.f0())
        binding.tvGrowthDate.tag = org.joda.time.a_2.f0()

        // 자녀 성별 설정
        binding.jogView.setGender((arguments?.getParcelable<Child>("child") as Child).gender?.enNotation ?: "M")


        // 차트 라인과 동일한 색상 적용 (#FFE214)
        binding.jogView.setThumbLineColor(Color.parseColor("#FFE214"))
        binding.jogView.setListener(presenter.jogListener())

        // baseline 설정 (실제 데이터가 있을 때만)
        if (minValue != 0f && maxValue != 0f) {
            // This uses the bounds found in onCreate; updateChartForDate sets them again for each
            // new date.
            binding.jogView.setMinMax(minValue, maxValue)
        }

        // 자동 측정 설정에 따라 자동 측정 버튼 표시
        if (AppConfigHolder.settings().isAutoMeasureEnabled()) {
            // Only ever made visible here, while setAutoMeasureEnabled can show or hide it later.
            binding.ivAutoMeasure.visibility = View.VISIBLE
        }

        if (!child.birthDate.isChild()) {
            binding.autoModeContainer.visibility = View.GONE
        }
    }

    override fun getSelectedDate(): org.joda.time.a_2? {
        // Returns null when the tag is empty or holds some other type.
        return binding.tvGrowthDate.tag as? org.joda.time.a_2
    }

    override fun setEditMode(isEditMode: Boolean) {
        binding.tvSave.text = if (isEditMode) "수정 완료" else "등록 완료"
    }


    override fun getValue(): String {
        // This undoes the "cm" suffix added in updateHeightText: "105.5cm" becomes "105.5".
        return binding.tvGrowth.text.toString().replace("cm", "")
    }

    override fun showDatePicker(initialValue: String?, onDateSelected: (String) -> Unit) {
        // currentDate stays null when no date has been selected.
        val currentDate = getSelectedDate()?.let {
            DateFormatter2.format(org.joda.time.a_2(it), "yyyyMMdd")
        }
        DateInputDialog(
                getHostContext(),
                onDateSelected,
                currentDate,
                initialValue
        ).show()
    }

    override fun onSaveComplete() {
        (getHostContext() as BaseActivity).setResult(Activity.RESULT_OK)
        closeScreen()
    }

    override fun showHeightInput() {
        HeightInputDialog(
                getHostContext(),
                InputType.HEIGHT,
                binding.tvGrowth.text.toString().replace("cm", ""),
                "확인",
                { newHeight ->
                    updateHeightText(newHeight!!)
                    setHeightValue(newHeight)

                }
        ).apply {
            // The dialog gets the bounds for the date that is currently selected.
            setMinMax(minValue, maxValue) // 성장도표에서 제공하는 최대/최소값
        }.show()
    }

    override fun finishWithResult() {
        super.finishWithResult()
        hideKeyboard()
        (getHostContext() as BaseActivity).setResult(Activity.RESULT_OK)
        closeScreen()
    }

    override fun setAutoMeasureEnabled(enabled: Boolean) {
        if (enabled) {
            binding.ivAutoMeasure.visibility = View.VISIBLE
            // The choice is saved in the settings, so setupListeners shows the button on the next
            // visit.
            AppConfigHolder.settings().setAutoMeasureEnabled(true)
        } else {
            binding.ivAutoMeasure.visibility = View.GONE
            AppConfigHolder.settings().setAutoMeasureEnabled(false)
        }
    }

    override fun resetToReferenceValue() {
        // "%.1f" follows the default locale and can produce "87,3". updateHeightText and
        // setHeightValue both turn the comma into a dot, so the value still parses.
        updateHeightText("%.1f".format(referenceValue))
        setHeightValue("%.1f".format(referenceValue))
    }

    override fun setHeightValue(value: String) {
        // This throws if the text, after the comma is replaced, is not a number.
        binding.jogView.setValue(value.replace(",", ".").toFloat())
    }
    /**
     * 선택된 날짜에 따라 성장 기준 차트를 업데이트합니다.
     * @param date 선택된 날짜 (기본값은 현재 날짜)
     */
    fun updateChartForDate(date: org.joda.time.a_2 = org.joda.time.a_2.f0()) {
        // The child is read again from the arguments, and !! throws if it is absent.
        val child: Child = arguments?.getParcelable("child")!!

        // 선택된 날짜 기준으로 GrowthChart에서 실제 데이터와 baseline 조회
        val chartData = growthChart.getChartDataList(
                "HEIGHT",
                child.gender?.enNotation,
                child.birthDate.getInfantMonth(date)
        )

        if (chartData.isNotEmpty()) {
            minValue = chartData[0]
            referenceValue = chartData[1]
            maxValue = chartData[2]
        }

        // 조그 뷰 범위 업데이트
        if (minValue != 0f && maxValue != 0f) {
            binding.jogView.setMinMax(minValue, maxValue)
        }

        // 현재 값이 min-max 범위 내에 있는지 검증하여 TextView 색상 업데이트
        val currentValue = getValue().toFloatOrNull()
        if (currentValue != null) {
            if (currentValue in minValue..maxValue) {
                binding.tvGrowth.setTextColor(ContextCompat.getColor(getHostContext(), R.color.main_black_2c3744))
            } else {
                binding.tvGrowth.setTextColor(ContextCompat.getColor(getHostContext(), R.color.colorset04))
            }

            // slider 위치 업데이트
            binding.jogView.setValue(currentValue)
        }
    }
    override fun setCaptionVisible(visible: Boolean) {
        // GONE also frees the caption's layout space, unlike INVISIBLE.
        binding.tvCaption.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
