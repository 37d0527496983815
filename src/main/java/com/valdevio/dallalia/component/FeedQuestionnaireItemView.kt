/*
 * List cell showing one questionnaire answer, the user's title and the answer text, laid out with
 * the default item parameters.
 */
package com.valdevio.dallalia.component

import databinding.FeedQuestionnaireItemViewBinding
import android.content.Context
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.model.pediatric.FeedQuestionnaire
import item.ItemData

class FeedQuestionnaireItemView(val mContext: Context): ItemView(mContext) {

    private val binding = FeedQuestionnaireItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyDefaultLayoutParams()
    }

    override fun setData(data: ItemData?) {
        super.setData(data)

        // No type test guards this cast, so null or any other ItemData throws here.
        val feedQuestionnaireAnswer = data as FeedQuestionnaire.FeedQuestionnaireAnswer

        binding.userTitleText.text = feedQuestionnaireAnswer.userTitle
        binding.answerText.text = feedQuestionnaireAnswer.answer
    }
}
