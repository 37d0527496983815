/*
 * Inflates the questionnaire footer layout into an ItemView and keeps the construction context in
 * mContext; the one-argument constructor delegates with a null attribute set.
 */
package com.valdevio.dallalia.ui.view.questionnaire

import android.content.Context
import android.util.AttributeSet
import com.valdevio.dallalia.extension.android.bindadapter.ItemView
import app.di.LayoutIds

class QuestionnaireFooterView : ItemView {

    val mContext: Context

    constructor(context: Context) : this(context, null)
    constructor(mContext: Context, attributeSet: AttributeSet?) : super(mContext, attributeSet) {
        this.mContext = mContext
        setContentView(LayoutIds.questionnaireFooter)
    }
}
