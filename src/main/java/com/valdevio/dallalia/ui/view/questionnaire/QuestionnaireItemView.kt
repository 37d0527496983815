/*
 * A list row view that shows one questionnaire question, with an optional yes/no radio pair and up
 * to two input fields, and reports every change to the answer. setData binds a Questionnaire in a
 * fixed order: it resets the view, fills the title and option fields, restores any saved answer,
 * decides which parts show and may prefill growth values. The radio listener, the dialogs and the
 * apply methods all end in sendAnswer. sendAnswer works out completeness from the use-option type,
 * pushes a position/answer pair into the questionnaire's processor and stores the answer back on
 * the questionnaire. Confirming the first field's dialog opens the second field's dialog when a
 * second option exists.
 */
package com.valdevio.dallalia.ui.view.questionnaire

import item.ItemData
import logging.logDebug
import logging.logInfo
import org.joda.time.DateTime
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.dialog.EditTextDialog
import app.dialog.RadioListDialog
import app.shared.datetime.DateUtils
import res.R
import com.valdevio.dallalia.extension.android.bindadapter.ItemView
import com.valdevio.dallalia.presentation.app.questionnaire.enumeration.QuestionnaireOptionType
import com.valdevio.dallalia.presentation.app.questionnaire.enumeration.QuestionnaireUseOptionType
import com.valdevio.dallalia.presentation.model.reception.reservation.Questionnaire
import com.valdevio.dallalia.presentation.model.reception.reservation.QuestionnaireAnswer
import com.valdevio.dallalia.presentation.model.reception.reservation.QuestionnaireOption
import app.ui.binding3.PrefixSuffixFormBinding
import io.reactivex.rxjava3.processors.BehaviorProcessor

class QuestionnaireItemView : ItemView {
    constructor(mContext: Context) : this(mContext, null)
    /**
     * Inflates the binding attached to this view and wires the listeners once. The listeners read
     * questionnaire and the options when an event fires, so they act on whatever setData bound
     * last.
     */
    constructor(mContext: Context, attributeSet: AttributeSet?) : super(mContext, attributeSet) {
        this.mContext = mContext

        binding = PrefixSuffixFormBinding.inflate(LayoutInflater.from(context), this, true)

        binding.optionGroup.apply {
            clearCheck()
            // Also fires for programmatic check and clearCheck calls, not just taps. sendAnswer
            // returns early while questionnaire is null.
            setOnCheckedChangeListener { radioGroup, i ->
                if (i == binding.radioButtonFirst.id) {
                    if (questionnaire?.useOptionType == QuestionnaireUseOptionType.INPUT_WHEN_CHOSE_NO) {
                        binding.bottomBar.visibility = View.VISIBLE
                        if (binding.inputFirst.text.isNullOrEmpty()) {
                            showOption1Dialog()
                        }
                    } else {
                        clearInputs()
                    }

                    "NO".logDebug()
                } else if (i == binding.radioButtonSecond.id) {
                    // The second button means "Y" and mirrors the branch above for
                    // INPUT_WHEN_CHOSE_YES.
                    if (questionnaire?.useOptionType == QuestionnaireUseOptionType.INPUT_WHEN_CHOSE_YES) {
                        binding.bottomBar.visibility = View.VISIBLE
                        if (binding.inputFirst.text.isNullOrEmpty()) {
                            showOption1Dialog()
                        }
                    } else {
                        clearInputs()
                    }
                    "YES".logDebug()
                }

                // Runs for every change, including a cleared group where neither id matches, which
                // yields an answer with a null yes/no value.
                sendAnswer()
            } // end setOnCheckedChangeListener
        }

        // The dividers reopen a field's dialog for editing whatever the radio state is.
        binding.dividerFirst.setOnClickListener {
            showOption1Dialog()
        }
        binding.dividerSecond.setOnClickListener {
            showOption2Dialog()
        }
    }


    val mContext: Context

    private var questionnaire: Questionnaire? = null
    private var option1: QuestionnaireOption? = null
    private var option2: QuestionnaireOption? = null
    /**
     * Comes from each bound Questionnaire and is null until setData runs, so nothing is emitted
     * before the first bind.
     */
    private var updateSubject: BehaviorProcessor<Pair<Int, QuestionnaireAnswer>>? = null

    internal val binding: PrefixSuffixFormBinding

    /**
     * Callback from the first field's text dialog. The text is set before sendAnswer so
     * completeness sees the new value, and the second dialog opens only if option2 exists.
     */
    fun applyOption1Text(data: String) {
        "data  : $data".logDebug()
        binding.inputFirst.setText(data)
        showOption2Dialog()
        sendAnswer()
    }

    fun applyOption2Text(data: String) {
        "data  : $data".logDebug()
        binding.inputSecond.setText(data)
        sendAnswer()
    }

    fun applyOption1Selection(data: Any) {
        "data  : $data".logDebug()
        // Assumes the selected item is a String; any other type throws ClassCastException.
        binding.inputFirst.setText(data as String)
        showOption2Dialog()
        sendAnswer()
    }

    fun applyOption2Selection(data: Any) {
        "data  : $data".logDebug()
        binding.inputSecond.setText(data as String)
        sendAnswer()
    }

    // 입력 항목이 모두 채워졌는지 확인
    private fun isCompleteAnswer() : Boolean {
        // With two options both fields must be non-empty, and with only the first option that
        // field alone must be. With no options the result is false, so an input-based type without
        // options never counts as complete.
        if (option1 != null && option2 != null) {
            return !binding.inputFirst.text.isNullOrEmpty() && !binding.inputSecond.text.isNullOrEmpty()
        } else if (option1 != null) {
            return !binding.inputFirst.text.isNullOrEmpty()
        }
        return false
    }

    private fun sendAnswer() {
        val q = questionnaire ?: return
        // Maps the second button to "Y", the first to "N" and no selection to null.
        val answerType = if (binding.optionGroup.checkedRadioButtonId == binding.radioButtonSecond.id) {
            "Y"
        } else if (binding.optionGroup.checkedRadioButtonId == binding.radioButtonFirst.id){
            "N"
        } else {
            null
        }

        // Example: with INPUT_WHEN_CHOSE_NO and "Y" checked, the answer is complete without
        // inputs. With "N" checked and one option holding "120", it is complete. With nothing
        // checked it falls to isCompleteAnswer, so filled inputs alone can complete it.
        val isAnswerComplete = when (q.useOptionType) {
            QuestionnaireUseOptionType.INPUT_WHEN_CHOSE_NO -> {
                if (answerType == "Y") true else isCompleteAnswer()
            }
            QuestionnaireUseOptionType.INPUT_WHEN_CHOSE_YES -> {
                if (answerType == "N") true else isCompleteAnswer()
            }
            QuestionnaireUseOptionType.ONLY_YES_OR_NO -> {
                binding.optionGroup.checkedRadioButtonId != -1
            }
            QuestionnaireUseOptionType.ONLY_INPUT -> {
                isCompleteAnswer()
            }
        }

        // Both field texts are sent even when the bar is hidden; after clearInputs they are empty
        // strings.
        val questionnaireAnswer = QuestionnaireAnswer(
            q.id,
            answerType,
            binding.inputFirst.text.toString(),
            binding.inputSecond.text.toString(),
            isAnswerComplete
        )
        // Emits keyed by list position, then stores the answer on the questionnaire so a later
        // setData can restore it.
        updateSubject?.onNext(q.position to questionnaireAnswer)
        q.answer = questionnaireAnswer
    }

    /**
     * Hides the bar and empties both fields; the radio selection is left as it is.
     */
    private fun clearInputs() {
        binding.bottomBar.visibility = View.GONE
        binding.inputFirst.text = null
        binding.inputSecond.text = null
    }

    private fun showOption1Dialog() {
        option1?.let {
            if (it.optionType == QuestionnaireOptionType.SELECT) {
                val selectedItem = binding.inputFirst.text.toString()
                // The confirm label differs depending on whether a second dialog will follow.
                val confirmBtnText = if (option2 == null) "완료" else "다음"
                showSelectDialog(it, selectedItem, confirmBtnText) { data -> applyOption1Selection(data) }
            } else {
                val selectedItem = binding.inputFirst.text.toString()
                val confirmBtnText = if (option2 == null) "완료" else "다음"
                showInputDialog(it, selectedItem, confirmBtnText) { data -> applyOption1Text(data as String) }
            }
        }
    }

    private fun showOption2Dialog() {
        option2?.let {
            if (it.optionType == QuestionnaireOptionType.SELECT) {
                val selectedItem = binding.inputSecond.text.toString()
                showSelectDialog(it, selectedItem, "완료") { data -> applyOption2Selection(data) }
            } else {
                val selectedItem = binding.inputSecond.text.toString()
                showInputDialog(it, selectedItem, "완료") { data -> applyOption2Text(data as String) }
            }
        }
    }

    /**
     * Resets both containers and options first, so a recycled row keeps nothing from its previous
     * item. Only indices 0 and 1 are used and extra entries are ignored. A null or empty list
     * leaves both fields hidden.
     */
    private fun setOptionData(options: List<QuestionnaireOption>?) {
        binding.containerFirst.visibility = GONE
        binding.containerSecond.visibility = GONE
        option1 = null
        option2 = null

        options?.forEachIndexed { index, questionnaireOption ->
            when (index) {
                0 -> {
                    binding.containerFirst.visibility = VISIBLE
                    binding.inputFirst.suffix = questionnaireOption.optionUnit
                    option1 = questionnaireOption
                    binding.inputFirst.hint = questionnaireOption.hintText
                    // The icon shows only for select-type options.
                    binding.iconFirst.visibility = if (questionnaireOption.optionType == QuestionnaireOptionType.SELECT) VISIBLE else GONE
                }
                1 -> {
                    binding.containerSecond.visibility = VISIBLE
                    binding.inputSecond.suffix = questionnaireOption.optionUnit
                    option2 = questionnaireOption
                    binding.inputSecond.hint = questionnaireOption.hintText
                    binding.iconSecond.visibility = if (questionnaireOption.optionType == QuestionnaireOptionType.SELECT) VISIBLE else GONE
                }
            }
        }
    }

    private fun setVisibilityYNContainer(type: QuestionnaireUseOptionType) {
        "setVisibilityYNContainer : $type, ${binding.inputFirst.text}, ${binding.inputSecond.text}".logInfo()
        // Only ONLY_INPUT hides the yes/no group.
        binding.optionGroup.visibility = when(type) {
            QuestionnaireUseOptionType.ONLY_INPUT -> {
                View.GONE
            }
            else -> {
                VISIBLE
            }
        }

    }

    /**
     * The fields are filled before the radio is checked. The listener that check triggers
     * therefore finds text and opens no dialog, and it re-sends the restored answer. On the
     * non-input branch that listener clears the restored fields.
     */
    private fun restoreAnswer(type: QuestionnaireUseOptionType, answer: QuestionnaireAnswer) {
        "answer : $answer".logInfo()
        binding.inputFirst.setText(answer.option1)
        binding.inputSecond.setText(answer.option2)

        if (type != QuestionnaireUseOptionType.ONLY_INPUT) {
            val answerType = if (answer.optionYN == "Y") {
                binding.radioButtonSecond.id
            } else if (answer.optionYN == "N") {
                binding.radioButtonFirst.id
            } else {
                -1
            }
            // An unknown or null yes/no value checks -1, which clears the group.
            binding.optionGroup.check(answerType)
        }
    }

    private fun setTitle(title: String?, position: Int) {
        // The position is zero-based and shown one-based: position 0 gives "1. title".
        binding.descriptionText.text = String.format("%s. %s", position + 1, title)
    }

    private fun showInputDialog(it: QuestionnaireOption, selectedItem: String, confirmBtnText: String, listener: (Any) -> Unit) {
        // A null dialog result reaches the listener as an empty string.
        val dialog =  EditTextDialog(
            mContext,
            it.hintText,
            it.hintText,
            confirmBtnText,
            { value: String? -> listener(value.orEmpty()) },
            initialText = selectedItem,
            suffix = it.optionUnit,
            inputType = it.inputType,
            isHighlightEnabled = true
        )
        dialog.show()
    }

    private fun showSelectDialog(it: QuestionnaireOption, selectedItem: String, confirmBtnText: String, listener: (Any) -> Unit) {
        // The choices are copied into a mutable list of Any. A null selection is dropped, so the
        // listener only receives a non-null choice.
        val dialog = RadioListDialog(mContext, it.hintText, it.selectText?.toMutableList<Any>(), selectedItem, confirmBtnText, { selected: Any? -> selected?.let(listener) })
        dialog.show()
    }


    override fun setData(data: ItemData?) {
        // Runs when this row is bound or rebound to an item.
        super.setData(data)

        // questionnaire is cleared before clearCheck so the listener that clearCheck triggers does
        // not send an answer for the previously bound item.
        clearInputs()
        questionnaire = null
        binding.optionGroup.clearCheck()

        // Throws if data is null or not a Questionnaire.
        val bindData      = data as Questionnaire
        "setData : $data".logInfo()
        questionnaire    = bindData
        updateSubject    = bindData.updateSubject

        setTitle(bindData.userTitle, bindData.position)
        setOptionData(bindData.options)
        //저장된 답변 복원 처리
        bindData.answer?.let {
            restoreAnswer(bindData.useOptionType, it)
        }

        setVisibilityYNContainer(bindData.useOptionType)

        // The bar shows for ONLY_INPUT, or when the radio that requires input is checked after
        // restoring the answer.
        if (bindData.useOptionType == QuestionnaireUseOptionType.ONLY_INPUT) {
            binding.bottomBar.visibility = VISIBLE
        } else if (bindData.useOptionType == QuestionnaireUseOptionType.INPUT_WHEN_CHOSE_YES  && binding.optionGroup.checkedRadioButtonId == R.id.radioButtonSecond) {
            binding.bottomBar.visibility = VISIBLE
        } else if (bindData.useOptionType == QuestionnaireUseOptionType.INPUT_WHEN_CHOSE_NO  && binding.optionGroup.checkedRadioButtonId == R.id.radioButtonFirst) {
            binding.bottomBar.visibility = VISIBLE
        } else {
            binding.bottomBar.visibility = GONE
        }

        binding.titleSecond.visibility = View.GONE
        // Recent growth values overwrite the first field with height and the second with weight,
        // replacing any restored text.
        bindData.recentGrowth?.let { growth ->
            binding.inputFirst.setText(growth.height?.decimalFormatHeight ?: "")
            binding.inputSecond.setText(growth.weight?.decimalFormatWeight ?: "")

            // A missing measurement date falls back to a fixed early instant so the other date
            // wins. If both are missing they are equal, isAfter is false, and the weight date is
            // used.
            val hDate = growth.height?.measurementDate.let { if (it.isNullOrEmpty()) DateTime("1970-01-01T09:00:00.000Z") else DateTime(it) }
            val wDate = growth.weight?.measurementDate.let { if (it.isNullOrEmpty()) DateTime("1970-01-01T09:00:00.000Z") else DateTime(it) }

            val recentDate = if (hDate.isAfter(wDate)) hDate else wDate

            // The "recent" label appears only when at least one measure exists.
            if (growth.height != null || growth.weight != null) {
                binding.titleSecond.text = "※ 최근 등록 : ${DateUtils.toYyyyMmDdSlash(recentDate)}"
                binding.titleSecond.visibility = View.VISIBLE
            }

            // With both measures, sendAnswer computes completeness normally. Otherwise an answer
            // marked complete with a null yes/no value is stored directly.
            if (growth.height != null && growth.weight != null) {
                sendAnswer()
            } else {
                val answer = QuestionnaireAnswer(bindData.id, null,binding.inputFirst.text.toString(), binding.inputSecond.text.toString(), true)

                updateSubject?.onNext(bindData.position to answer)

                questionnaire?.answer = answer
            }
        }

        // A GROWTH question with no recent growth is given an empty answer marked complete.
        if (bindData.recentGrowth == null && bindData.healthInfoType == "GROWTH") {
            val answer = QuestionnaireAnswer(bindData.id, null,"", "", true)

            questionnaire?.answer = answer

            updateSubject?.onNext(bindData.position to answer)
        }

        // The title text is shown only when noAnswerTxt is present; otherwise it is hidden.
        binding.titleText.visibility = View.GONE
        bindData.noAnswerTxt?.let { txt ->
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = txt
        }
    }


}
