/*
 * Inflates a fixed header layout into an ItemView with default layout params. It takes no data.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.dialog

import android.content.Context
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView

class ImpossibleTelvoLinHeaderView(val mContext: Context) : ItemView(mContext) {
    init {
        setContentView(R.layout.view_doctor_office_header_in_dialog)
        applyDefaultLayoutParams()
    }
}
