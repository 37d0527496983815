/*
 * Supplies the marketing agreement dialog's view binding by inflating its generated binding class
 * from a given LayoutInflater.
 */
package com.valdevio.dallalia.ui.dialog

import android.view.LayoutInflater
import com.valdevio.dallalia.databinding.DialogMarketingAgreementBinding

object MarketingAgreementBindingInflater: (LayoutInflater) -> DialogMarketingAgreementBinding {
    override fun invoke(inflater: LayoutInflater): DialogMarketingAgreementBinding {
        return DialogMarketingAgreementBinding.inflate(inflater)
    }
}
