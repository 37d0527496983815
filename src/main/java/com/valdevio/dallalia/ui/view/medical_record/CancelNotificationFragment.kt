/*
 * Shows a static payment-cancellation notice from a layout, titling the toolbar and wiring the
 * back button once the view exists.
 */
package com.valdevio.dallalia.ui.view.medical_record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdevio.dallalia.R
import base.BaseFragment

class CancelNotificationFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cancel_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle("결제취소 안내")
        // Uses the toolbar helpers inherited from BaseFragment.
        showToolbar()
        initBackButton()
    }
}
