/*
 * Renders the header of a temperature list item from a RecentTemperature: the latest body
 * temperature and its condition styling, the latest fever reducer record with summed acetaminophen
 * and ibuprofen dosage bars, and a reminder timer. setData is the entry point. It clears the
 * cached fields, caches the child, reading, condition and reducer, then renders each section and
 * decides whether the timer runs. The timer reads timerBaseDate and useReducerAfterMeasurement,
 * which prepareTimer sets, so prepareTimer must run before updateTimerState. One RxJava interval
 * subscription, kept in timerSubscription, updates the hour, minute and second text every second
 * until DateFormatter.hasTimer returns false or an error arrives; stopTimer then disposes it and
 * swaps which register button is shown.
 */
package com.valdevio.dallalia.ui.view.pediatric.temperature.list

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.PediatricRegister
import com.valdevio.dallalia.presentation.enumeration.BodyTemperatureConditionType
import com.valdevio.dallalia.presentation.enumeration.FeverReducerFormType
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.pediatric.temperature.BodyTemperature
import com.valdevio.dallalia.presentation.model.pediatric.temperature.FeverReducer
import com.valdevio.dallalia.presentation.model.pediatric.temperature.RecentTemperature
import com.valdevio.dallalia.presentation.model.pediatric.temperature.TotalDosage
import formatter.DateFormatter
import formatter.DateFormatter2
import formatter.NumberFormatter
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.Timed
import item.ItemData
import logger.Logger2
import org.joda.time.DateTime
import spannable.applyBold
import spannable.applyColor
import spannable.applyRange
import viewbinding.TemperatureHeaderBinding
import java.util.concurrent.TimeUnit

/**
 * 체온 Header View
 */
class TemperatureHeaderView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : ItemView(context, attributeSet) {

    /**
     * The binding is inflated and attached to this view while the property initializers run, so
     * both click listeners are wired before setData is first called.
     */
    private val binding = TemperatureHeaderBinding.inflate(LayoutInflater.from(context), this, true).apply {

        initView()

        // 등록 버튼 (타이머 동작 중 표시)
        textTemperatureHeaderRegisterButton.setOnClickListener { onRegisterClick(this@TemperatureHeaderView, it) }

        // 등록 버튼 (타이머 정지 시 표시)
        fabDevHeaderRegister.setOnClickListener { onRegisterButtonClick(this@TemperatureHeaderView, it) }
    }

    // 타이머 구독
    private var timerSubscription: Disposable? = null

    // 아이정보
    private var child: Child? = null

    // 데이터 측정시간
    private var dataMeasurementDate: String? = null

    // 타이머 기준시간
    private var timerBaseDate: String? = null

    // 체온 상태
    private var conditionType: BodyTemperatureConditionType? = null

    // 해열제 데이터
    private var feverReducer: FeverReducer? = null

    // 체온 기록
    private var bodyTemperature: BodyTemperature? = null

    // 해열제 복용 기준 안내 문구 사용 여부.
    private var useReducerAfterMeasurement: Boolean = false

    /**
     * Posts a register event only after a RecentTemperature has set child, because the event needs
     * it. conditionType and feverReducer may still be null and are passed as they are.
     */
    private fun onRegisterClick(view: TemperatureHeaderView, target: View) {
        val child = view.child ?: return

        RxBus.post(PediatricRegister(child, view.conditionType, view.feverReducer))
    }

    /**
     * Does the same as onRegisterClick. It is attached to the floating button, which stopTimer
     * shows and startTimer hides.
     */
    private fun onRegisterButtonClick(view: TemperatureHeaderView, target: View) {
        val child = view.child ?: return

        RxBus.post(PediatricRegister(child, view.conditionType, view.feverReducer))
    }

    /**
     * A null or empty measurement date means there is no reading, so a prompt with the child's
     * name is shown instead of a formatted date.
     */
    private fun setDateCalculate(value: String?) {
        binding.textTemperatureCalculateDate.text = if (value.isNullOrEmpty()) "${child?.name}의 체온을 재주세요." else DateFormatter.format(value)
    }

    /**
     * The reducer card and the notice image are shown in turn: with a reducer the card is shown
     * and the notice hidden, and without one the notice is shown and the card's fields are left as
     * they were.
     */
    private fun setFeverReducer(feverReducer: FeverReducer?) {
        setFeverReducerVisibility(feverReducer != null)

        feverReducer?.run {
            // 해열제 이미지
            setFeverReducerImage(mainImage?.url)

            // 해열제 복용시간
            setFeverReducerMeasureDate(measurementDate)

            // 해열제 이름
            setFeverReducerName(feverReducerName)

            // 용량 비율
            setFeverReducerForm(decimalFormatDosage, feverReducerForm)

            // 아세트아미노펜 총 복용량.
            setAcetaminophenDosage(totalDosage, totalAllowanceDosage)

            // 이부프로펜 총 복용량.
            setIbuprofenDosage(totalDosage, totalAllowanceDosage)
        }
    }

    /**
     * Glide loads the reducer's main image URL into the card's image view; a null URL is passed on
     * to Glide unchanged.
     */
    private fun setFeverReducerImage(url: String?) {
        Glide.with(context).load(url).d().into(binding.imageTemperatureCardReducer)
    }

    /**
     * A null date does not change the text view, so the time from an earlier bind stays in place.
     */
    private fun setFeverReducerMeasureDate(date: String?) {
        date?.let {
            binding.textTemperatureCardReducerTime.text = DateFormatter.format(date)
        }
    }

    private fun setFeverReducerName(name: String?) {
        binding.textTemperatureCardReducerName.text = name
    }

    private fun setFeverReducerVisibility(isVisibility: Boolean) {
        //해열제기록 카드 visibility
        binding.constraintTemperatureCardFeverReducer.visibility = if (isVisibility) View.VISIBLE else View.GONE
        binding.imageTemperatureCardNotice.visibility = if (isVisibility) View.GONE else View.VISIBLE
    }

    /**
     * With no measurement date the header shows the current time. Otherwise the string is parsed
     * with Joda's DateTime before it is formatted.
     */
    private fun setMeasurementDate(date: String?) {
        binding.textTemperatureHeaderMeasurementDate.text = if (date.isNullOrEmpty()) {
            DateFormatter2.format(DateTime.now())
        } else {
            DateFormatter2.format(DateTime(date))
        }
    }

    /**
     * The formatted number is followed by a space and the Celsius sign, for example "<formatted>
     * ℃".
     */
    private fun setTemperature(temperature: Double?) {
        binding.textTemperatureHeaderTemperature.text = String.format("%s ℃", NumberFormatter.format(temperature))
    }

    /**
     * A known condition uses its own alpha background. Without one, the background depends on
     * useReducerAfterMeasurement, so this must run after prepareTimer and updateTimerState have
     * set that flag.
     */
    private fun setTemperatureBackground(state: BodyTemperatureConditionType?) {
        if (state != null) {
            binding.constraintTemperatureHeaderResult.setBackgroundResource(state.backgroundColorAlpha)
        } else {
            if (useReducerAfterMeasurement) {
                binding.constraintTemperatureHeaderResult.setBackgroundResource(R.color.red_ff8f1d_alpha15)
            } else {
                binding.constraintTemperatureHeaderResult.setBackgroundResource(R.color.point_gray_fbfcfd)
            }
        }

    }

    /**
     * Falls back to the default card drawable when there is no condition, so a reused view does
     * not keep the previous state's image.
     */
    private fun setTemperatureCardImage(state: BodyTemperatureConditionType?) {
        if (state != null) {
            binding.imageTemperatureCardNotice.setImageResource(state.cardImageResId)
        } else {
            binding.imageTemperatureCardNotice.setImageResource(R.drawable.img_temperature_card_default)
        }
    }

    /**
     * The text has three outcomes. HIGH gets a fixed recommendation with bold phrases. A condition
     * whose recentMessage is empty hides the view. Any other case shows recentMessage, or a
     * default prompt when there is no condition.
     */
    private fun setTemperatureDescription(state: BodyTemperatureConditionType?) {
        binding.textTemperatureHeaderDescription.apply {
            if (state == BodyTemperatureConditionType.HIGH) {
                visibility = View.VISIBLE

                text = SpannableStringBuilder().run {
                    append("• 가까운/최근 진료한 ")

                    // start holds the builder's length before each phrase is appended, so
                    // applyBold gets the offset where that phrase begins.
                    var start = length
                    append("소아청소년과로 방문")
                    applyBold(start)
                    append("하여\n")

                    start = length
                    append("소아과 전문의 진료")
                    applyBold(start)
                    append("를 보는 것을 권장해요.")

                    return@run this
                }

                // Returns from the whole method so the recentMessage handling below never replaces
                // the HIGH text.
                return
            }

            // This is true only when a condition exists and its message is empty. A null condition
            // or a null message gives false and leads to the default prompt below.
            val isEmptyMessage = state?.recentMessage?.isEmpty() ?: false

            if (isEmptyMessage) {
                visibility = View.GONE
                text = ""
                return
            } else {
                visibility = View.VISIBLE
            }

            // The Elvis fallback is used when the condition is null or its recentMessage is null.
            text = state?.recentMessage ?: SpannableStringBuilder().apply {
                append("현재 아이의 체온을 재주세요~\n체온정보는 병원에 제공되어 진료 참고자료가 됩니다.")
                // applyRange covers characters 6 to 16 of the fixed prompt, so changing the
                // wording moves which text it covers.
                applyRange(6, 16)
            }
        }
    }

    /**
     * The icon is hidden, not cleared, when there is no condition.
     */
    private fun setTemperatureIconImage(state: BodyTemperatureConditionType?) {
        if (state != null) {
            binding.imageTemperatureHeaderIcon.visibility = View.VISIBLE
            binding.imageTemperatureHeaderIcon.setImageResource(state.iconResId)
        } else {
            binding.imageTemperatureHeaderIcon.visibility = View.GONE
        }
    }

    /**
     * The message is built by BodyTemperatureConditionType.generateSpannableString from the
     * condition, and hidden when there is none.
     */
    private fun setTemperatureMessage(state: BodyTemperatureConditionType?) {
        if (state != null) {
            binding.textTemperatureHeaderMessage.visibility = View.VISIBLE
            binding.textTemperatureHeaderMessage.text = BodyTemperatureConditionType.generateSpannableString(state)
        } else {
            binding.textTemperatureHeaderMessage.visibility = View.GONE
        }
    }

    private fun setTimerContainerVisibility(visible: Boolean) {

        if (visible) {
            binding.constraintTemperatureHeaderTimer.visibility = View.VISIBLE
        } else {
            binding.constraintTemperatureHeaderTimer.visibility = View.GONE
        }
    }

    /**
     * The flag is inverted: true hides the no-data text and false shows it, which matches
     * data.isVisibilityHistoryHeader passed from setData.
     */
    private fun setVisibilityNoDataView(isVisibility: Boolean) {
        // 기록없음을 텍스트로 보여줄 뷰.
        binding.textTemperatureHeaderNoData.visibility = if (isVisibility) View.GONE else View.VISIBLE
    }

    /**
     * Runs on the main thread for each interval emission. The Timed value is not used; every tick
     * reads the current timerBaseDate and flag again.
     */
    private fun onTimerTick(view: TemperatureHeaderView, timed: Timed<Long>) {
        // Once DateFormatter.hasTimer reports no timer for the base date, the tick stops the
        // subscription itself, so the interval never outlives its purpose.
        if (!DateFormatter.hasTimer(view.useReducerAfterMeasurement, view.timerBaseDate)) {
            view.stopTimer()
            return
        }

        // timerParts is read as hour, minute and second strings at indexes 0 to 2, so it must
        // return at least three parts. A null result skips the update for that tick.
        DateFormatter.timerParts(view.useReducerAfterMeasurement, view.timerBaseDate)?.let { parts ->
            if (parts[0] == "00") {
                view.binding.textTemperatureHeaderTimerHour.setTextColor(ContextCompat.getColor(context, R.color.gray40))
            } else {
                view.binding.textTemperatureHeaderTimerHour.setTextColor(ContextCompat.getColor(context, R.color.main_black_2c3744))
            }

            view.binding.textTemperatureHeaderTimerHour.text = parts[0]
            view.binding.textTemperatureHeaderTimerMinute.text = parts[1]
            view.binding.textTemperatureHeaderTimerSecond.text = parts[2]

            Logger2.debug("timer : ${view.timerSubscription} , ${parts[0]} : ${parts[1]} : ${parts[2]}")
        }
    }

    /**
     * Any stream error ends the timer through stopTimer, which also resets the buttons and the
     * timer description.
     */
    private fun onTimerError(view: TemperatureHeaderView, throwable: Throwable) {
        Logger2.error("error")
        view.stopTimer()
    }

    /**
     * bodyTemperature and useReducerAfterMeasurement are not cleared here. setData replaces
     * bodyTemperature only for a child, and prepareTimer resets the flag through hideTimer.
     */
    fun resetData() {
        child = null
        dataMeasurementDate = null
        timerBaseDate = null
        conditionType = null
        feverReducer = null
    }

    /**
     * Clearing the flag here makes every prepareTimer call start from "last temperature" mode.
     */
    fun hideTimer() {
        setTimerContainerVisibility(false)
        useReducerAfterMeasurement = false
    }

    /**
     * Reads the ACETAMINOPHEN entry from the taken and allowed totals. A missing total shows as
     * null in the text and as 0 on the bar.
     */
    fun setAcetaminophenDosage(totalDosage: TotalDosage?, totalAllowanceDosage: TotalDosage?) {
        val acetaminophenDosage = totalDosage?.ACETAMINOPHEN
        val acetaminophenMaxDosage = totalAllowanceDosage?.ACETAMINOPHEN
        binding.textFeverReducerAcetaminophenDosage.text = formatDosageText(acetaminophenDosage, acetaminophenMaxDosage)
        setAcetaminophenProgress(acetaminophenDosage, acetaminophenMaxDosage)
    }

    fun setAcetaminophenProgress(dosage: Double?, maxDosage: Double?) {
        // The max is set before the progress, and both are truncated to Int: a max of 12.5 and a
        // dosage of 7.8 give a bar of 7 out of 12.
        binding.progressFeverReducerAcetaminophenDosage.max = (maxDosage ?: 0.0).toInt()
        binding.progressFeverReducerAcetaminophenDosage.progress = (dosage ?: 0.0).toInt()
    }

    fun setFeverReducerForm(doseRatio: String?, feverReducerForm: FeverReducerFormType) {
        binding.textFeverReducerDoseRatio.text = String.format("%s%s", doseRatio, feverReducerForm.title)
    }

    /**
     * Ibuprofen and dexibuprofen share one bar. The taken amount is their sum with nulls as 0, and
     * the limit is the larger of the two allowances.
     */
    fun setIbuprofenDosage(totalDosage: TotalDosage?, totalAllowanceDosage: TotalDosage?) {
        // For example, IBUPROFEN 3.0 and DEXIBUPROFEN 2.5 give 5.5.
        val ibuprofenDosage = (totalDosage?.IBUPROFEN ?: 0.0) + (totalDosage?.DEXIBUPROFEN ?: 0.0)

        var ibuprofenMaxDosage = totalAllowanceDosage?.IBUPROFEN ?: 0.0
        val dexibuprofenMaxDosage = totalAllowanceDosage?.DEXIBUPROFEN ?: 0.0

        // For example, allowances of 10.0 and 12.0 give a limit of 12.0, so with 5.5 taken the bar
        // shows 5 of 12.
        if (ibuprofenMaxDosage <= dexibuprofenMaxDosage)
            ibuprofenMaxDosage = dexibuprofenMaxDosage

        binding.textFeverReducerIbuprofenDosage.text = formatDosageText(ibuprofenDosage, ibuprofenMaxDosage)

        setIbuprofenProgress(ibuprofenDosage, ibuprofenMaxDosage)
    }

    fun setIbuprofenProgress(dosage: Double?, maxDosage: Double?) {
        binding.progressFeverReducerIbuprofenDosage.max = (maxDosage ?: 0.0).toInt()
        binding.progressFeverReducerIbuprofenDosage.progress = (dosage ?: 0.0).toInt()
    }

    /**
     * With no reading and no reducer the timer stops. HIGH, LOW_HEAT and LOW ask to start it; any
     * other condition starts it only when a reducer exists. "Start" still depends on
     * DateFormatter.hasTimer in startTimerIfNeeded.
     */
    fun updateTimerState(state: BodyTemperatureConditionType?, reducer: FeverReducer?) {
        if (state == null && reducer == null) { //기록없음
            stopTimer()
        } else {
            when (state) {
                BodyTemperatureConditionType.HIGH, BodyTemperatureConditionType.LOW_HEAT, BodyTemperatureConditionType.LOW -> startTimerIfNeeded()

                else -> {
                    if (reducer != null) {
                        startTimerIfNeeded()
                    } else {
                        stopTimer()
                    }
                }
            }
        }
    }

    /**
     * Recomputes useReducerAfterMeasurement from the cached bodyTemperature whenever a reducer
     * exists, then rewrites the timer description. Without a reducer the flag is left unchanged
     * and the description uses the temperature wording.
     */
    fun updateTimerStatus(state: BodyTemperatureConditionType?, reducer: FeverReducer?) {
        if (reducer != null) {
            bodyTemperature?.let {
                // With equal measurement times, the record updated later wins. Otherwise the later
                // measurement wins. The flag is true when the fever reducer record is the newer one.
                useReducerAfterMeasurement = if (it.measurementDate == reducer.measurementDate) {
                    DateTime(reducer.updatedAt).isAfter(DateTime(it.updatedAt)) //갱신시간에 따른 비교
                } else {
                    DateTime(reducer.measurementDate).isAfter(DateTime(it.measurementDate)) //측정시간에 따른 비교
                }
            } ?: run {
                // With a reducer but no cached reading, the reducer is the only record, so the
                // timer counts from it.
                useReducerAfterMeasurement = true
            }
            setTimerDescription(useReducerAfterMeasurement, state)

        } else {
            setTimerDescription(false, state)
        }
    }

    /**
     * The background and icon follow the condition: LOW_HEAT gets a yellow oval with a black icon,
     * LOW a blue oval, and anything else, null included, an orange oval with a white icon.
     */
    fun setTimerDescription(after: Boolean, state: BodyTemperatureConditionType?) {
        val backgroundRes = when (state) {
            BodyTemperatureConditionType.LOW_HEAT -> R.drawable.shape_oval_bg_ffed49
            BodyTemperatureConditionType.LOW -> R.drawable.shape_oval_bg_165ba1
            else -> R.drawable.shape_oval_bg_ff9649
        }

        binding.textTemperatureHeaderTimerDescription.text = SpannableStringBuilder().apply {
            // The first line names the 2-hour reducer interval when after is true, and the 1-hour
            // temperature interval otherwise.
            append(if (after) "해열제 복용 2시간이 지났어요.\n" else "마지막 체온 측정 후 1시간이 지났어요.\n")
            applyBold(0)
            // The first line is colored blue for LOW and red for every other state, null included,
            // because the when falls through to else.
            applyColor(0, state.let {
                when (it) {
                    BodyTemperatureConditionType.LOW -> Color.parseColor("#FF165ba1")
                    else -> Color.parseColor("#FFf55251")
                }
            })
            // start marks the end of the first line so the following sentence gets its own dark
            // color.
            var start = length
            append("지금 바로 체온을 측정 후 등록해주세요.")
            applyColor(start, Color.parseColor("#ff2c3744"))
        }
        binding.constraintTemperatureHeaderTimerContainer.setBackgroundResource(backgroundRes)
        binding.imageTemperatureHeaderTimerIcon.setBackgroundResource(if (state == BodyTemperatureConditionType.LOW_HEAT) R.drawable.timer_icon_black else R.drawable.timer_icon_white)
    }

    /**
     * Builds "<dosage>cc / <max>cc" with only the taken amount and its unit in bold, because
     * applyBold(0) runs before " / " is appended.
     */
    fun formatDosageText(dosage: Double?, maxDosage: Double?): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            append(String.format("%s", NumberFormatter.format(dosage)))
            append("cc")
            applyBold(0)
            append(" / ")
            append(String.format("%s", NumberFormatter.format(maxDosage)))
            append("cc")
        }
    }

    /**
     * Sets the timer's base date and mode from the latest records. It reads the cached
     * dataMeasurementDate, so setData must fill that field before calling this.
     */
    fun prepareTimer(bodyTemperature: BodyTemperature?, feverReducer: FeverReducer?) {
        // Hides the container and clears the flag first. A reading with a condition other than
        // HIGH, LOW_HEAT or LOW therefore leaves the timer hidden with no base date.
        hideTimer()

        if (bodyTemperature != null) {
            if (bodyTemperature.bodyTemperatureCondition == BodyTemperatureConditionType.HIGH ||
                bodyTemperature.bodyTemperatureCondition == BodyTemperatureConditionType.LOW_HEAT ||
                bodyTemperature.bodyTemperatureCondition == BodyTemperatureConditionType.LOW
            ) {
                setTimerContainerVisibility(true)

                if (feverReducer != null) {
                    // When both records exist, the base date comes from DateFormatter.calculate
                    // over both measurement dates. The tie-break below matches the one in
                    // updateTimerStatus.
                    timerBaseDate = DateFormatter.calculate(dataMeasurementDate, feverReducer.measurementDate)
                    if (bodyTemperature.measurementDate == feverReducer.measurementDate) {
                        useReducerAfterMeasurement = DateTime(feverReducer.updatedAt).isAfter(DateTime(bodyTemperature.updatedAt)) //갱신시간에 따른 비교
                    } else {
                        useReducerAfterMeasurement = DateTime(feverReducer.measurementDate).isAfter(DateTime(bodyTemperature.measurementDate)) //측정시간에 따른 비교
                    }
                } else {
                    // Without a reducer, the timer counts from the temperature reading in
                    // temperature mode.
                    timerBaseDate = dataMeasurementDate
                    useReducerAfterMeasurement = false
                }
            }
        } else if (feverReducer != null) {
            // With only a reducer record, the timer is shown and counts from its measurement date
            // in reducer mode.
            setTimerContainerVisibility(true)

            timerBaseDate = feverReducer.measurementDate
            useReducerAfterMeasurement = true
        }

    }

    /**
     * Starts only when DateFormatter.hasTimer accepts the current mode and base date; otherwise it
     * goes through stopTimer so the buttons and description are still reset.
     */
    fun startTimerIfNeeded() {
        if (DateFormatter.hasTimer(useReducerAfterMeasurement, timerBaseDate)) {
            startTimer()
        } else {
            stopTimer()
        }
    }


    /**
     * Safe to call repeatedly and with no subscription: it always resets the buttons and
     * description and disposes only when a subscription exists.
     */
    fun stopTimer() {
        Logger2.debug("unSubscribeTimer :  ${timerSubscription}")
        binding.textTemperatureHeaderRegisterButton.visibility = View.GONE
        binding.fabDevHeaderRegister.visibility = View.VISIBLE
        // Uses the cached conditionType and feverReducer, which also recomputes
        // useReducerAfterMeasurement from the cached bodyTemperature.
        updateTimerStatus(conditionType, feverReducer)
        timerSubscription?.let {
            it.dispose()
            timerSubscription = null
        }
    }

    /**
     * The visibility changes run on every call, but the early return keeps a second setData or
     * tick from starting a second interval.
     */
    fun startTimer() {
        binding.constraintTemperatureHeaderTimer.visibility = View.VISIBLE
        binding.textTemperatureHeaderRegisterButton.visibility = View.VISIBLE
        binding.fabDevHeaderRegister.visibility = View.GONE

        if(timerSubscription != null){
            return
        }

        // timeInterval wraps each tick in Timed. observeOn moves onTimerTick and onTimerError to
        // the Android main thread, so they can update views.
        timerSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .timeInterval()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            onTimerTick(this@TemperatureHeaderView, it)
                        },
                        {
                            onTimerError(this@TemperatureHeaderView, it)
                        }
                )
    }


    /**
     * Item types other than RecentTemperature are ignored and leave the view as it was.
     */
    override fun setData(data: ItemData?) {
        super.setData(data)

        if (data !is RecentTemperature) {
            return
        }

        // Clears the cached state from an earlier bind before this item's data is cached.
        resetData()

        // For a non-child only the child and the no-data view are updated, and the result section
        // is hidden at the end.
        val isChild = data.child.birthDate.isChild()

        child = data.child

        if(isChild) {

            // The reading is cached so that updateTimerStatus, called from stopTimer, can compare
            // it with the reducer.
            bodyTemperature = data.bodyTemperature

            data.bodyTemperature?.measurementDate?.let {
                dataMeasurementDate = it
            }

            data.bodyTemperature?.bodyTemperatureCondition?.let {
                conditionType = it
            }

            data.feverReducer?.let {
                feverReducer = it
            }

            setDateCalculate(data.bodyTemperature?.measurementDate)
            setMeasurementDate(data.bodyTemperature?.measurementDate)
            setTemperature(data.bodyTemperature?.bodyTemperature)
            setTemperatureIconImage(data.bodyTemperature?.bodyTemperatureCondition)
            setTemperatureCardImage(data.bodyTemperature?.bodyTemperatureCondition)
            setTemperatureMessage(data.bodyTemperature?.bodyTemperatureCondition)
            setTemperatureDescription(data.bodyTemperature?.bodyTemperatureCondition)
            setFeverReducer(data.feverReducer)
            // prepareTimer must come before updateTimerState, which reads the base date and mode
            // it sets.
            prepareTimer(data.bodyTemperature, data.feverReducer)
            updateTimerState(data.bodyTemperature?.bodyTemperatureCondition, data.feverReducer)
            // Runs last because stopTimer, reached through updateTimerState, can rewrite
            // useReducerAfterMeasurement, and the null-condition background depends on that flag.
            setTemperatureBackground(data.bodyTemperature?.bodyTemperatureCondition)
        }

        setVisibilityNoDataView(data.isVisibilityHistoryHeader)

        // The result section is shown only for a child, matching the rendering branch above.
        binding.constraintTemperatureHeaderResult.isVisible = isChild
    }
}
