/*
 * Holds completion display text; seeDetailClick(View) runs the optional detail action, doing
 * nothing when it is null.
 */
package com.valdevio.dallalia.presentation.model.medical_record

import android.view.View

class CompletedMainInfo(val state: String, val unitTitle: String?, val completeDate: String, val seeDetailClickFunc:(()->Unit)?) {
    fun seeDetailClick(view: View)
    {
        seeDetailClickFunc?.invoke()
    }
}
