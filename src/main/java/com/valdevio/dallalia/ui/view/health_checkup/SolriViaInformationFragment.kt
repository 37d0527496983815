/*
 * Shows a one-button information screen that closes when its button is tapped. The toolbar title
 * puts the hospitalTitle argument, in parentheses, into the format string.
 */
package com.valdevio.dallalia.ui.view.health_checkup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.fragment2.BaseBindingFragment
import app.ui.binding3.RoundedButtonBinding
import app.global.MessageViewModel
import app.di.StringResources

class SolriViaInformationFragment :
    BaseBindingFragment<RoundedButtonBinding, MessageViewModel>() {

    override val viewModel: MessageViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setBinding(RoundedButtonBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.button.setOnClickListener { goBack() }

        // For example, "Central" becomes "(Central)". A missing argument leaves subTitle null, and
        // null is passed to the format string.
        val subTitle = arguments?.getString("hospitalTitle")?.let { "($it)" }

        setToolbarTitle(getString(StringResources.solriViaTitle, subTitle))
        setToolbarLineHidden()
    }

}
